/*
 * Lists deposit products that can be opened, one card per product with a child row per term and
 * currency. onBindViewHolder fills the card and decides, from the bank settings and
 * ProductShowcaseFragment's filter flag, whether the filter and all-deposits buttons appear. It
 * then syncs the term rows inside the card's LinearLayout by reusing, inflating or removing
 * children. The adapter itself is the click handler for cards and term rows: onClick reads the
 * product and term index from view tags and forwards them to ClickListener. CurrencyDepositHolder
 * formats the rate, minimum sum and expected income of one term.
 */
package ru.taltavia.faktura.multibank.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.BankSettings;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.DepositProduct;
import ru.taltavia.faktura.multibank.model.DepositProductTerm;
import ru.taltavia.faktura.multibank.model.Pairs;
import ru.taltavia.faktura.multibank.model.ProfitabilityInfo;
import ru.taltavia.faktura.multibank.ui.fragment.product_showcase.ProductShowcaseFragment;
import ru.taltavia.faktura.multibank.ui.view.DepositAmountIntervalView;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.NumberUtils;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.UtilsKt;

/**
 * Адаптер для несохраненных депозитных счетов
 */
public class DepositProductsAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Stays null when the listener or its context is missing, and getItemCount then returns 0.
     */
    private List<DepositProduct> products;
    private final ClickListener listener;
    /**
     * True on the full deposits list. It enables the filter button logic and always hides the
     * all-deposits button.
     */
    private final boolean isAllDepositsList;
    /**
     * Lookup table for each product's target text, searched by product id during binding.
     */
    private Pairs pairs;

    private LayoutInflater inflater;

    /**
     * The listener is kept even without a context, but the inflater, products and pairs are stored
     * only when a context exists.
     */
    public DepositProductsAdapter(ClickListener listener, List<DepositProduct> products, Pairs pairs, boolean isAllDepositsList) {
        this.listener = listener;
        this.isAllDepositsList = isAllDepositsList;
        if (listener != null && listener.getContext() != null) {
            inflater = LayoutInflater.from(listener.getContext());
            this.products = products;
            this.pairs = pairs;
        }
    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.deposit_product_for_open, parent, false);
        return new MultiDepositHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        MultiDepositHolder holder = (MultiDepositHolder) h;
        DepositProduct product = products.get(position);
        holder.name.setText(product.getName());
        // Visibility is switched on for a product with a bank name and off otherwise, so a
        // recycled holder does not keep its old bank name.
        if (!TextUtils.isEmpty(product.getBankName())) {
            holder.bankName.setVisibility(View.VISIBLE);
            holder.bankName.setText(product.getBankName());
        } else {
            holder.bankName.setVisibility(View.GONE);
        }
        // The listener must be non-null here because its context formats the period.
        holder.period.setText(product.getPeriod(listener.getContext()));
        Boolean getGoToFilter = ProductShowcaseFragment.getGoToFilter();
        BankSettings bankSettings = BanksHelper.getSelectedBankSettings();
        // Stays false without bank settings. Otherwise a set fragment flag overrides the bank
        // setting in inverted form: TRUE gives false, FALSE gives true, and null uses
        // bankSettings.isDisplayPickerDisable().
        boolean isDisplayPickerDisable = false;
        if (bankSettings != null) {
            isDisplayPickerDisable = getGoToFilter == null ? bankSettings.isDisplayPickerDisable() : !getGoToFilter;
        }
        // The filter button appears only on the first card of a list with at least three products.
        // When either flag is false, its visibility is not changed here.
        if (isDisplayPickerDisable && isAllDepositsList) {
            holder.filterView.setVisibility(position == 0 && products.size() > 2 ? View.VISIBLE : View.GONE);
        }
        // The all-deposits button goes on the last card only, on a list that is not the full one,
        // when bank settings exist and neither the setting nor the fragment flag disables the
        // picker.
        holder.allDepositsView.setVisibility((products.isEmpty() || position == products.size() - 1) &&
                !isAllDepositsList && bankSettings != null && !bankSettings.isDisplayPickerDisable() && !isDisplayPickerDisable ? View.VISIBLE : View.GONE);
        holder.setListener(listener);
        String target = UtilsKt.findTextInPairById(product.getId(), pairs);
        holder.depositProductTarget.setText(target);

        // Existing children of listView are reused. getChildAt returns null past the end, which
        // makes getDepositCurrency inflate a new row.
        int size = product.getTerms().size();
        for (int i = 0; i < size; i++) {
            View v = holder.listView.getChildAt(i);
            getDepositCurrency(v, product, i, holder.listView);
        }
        // Leftover rows from a recycled card are removed from the end backward so the remaining
        // indices stay valid. For example, 3 old rows and 1 term removes row 2, then row 1.
        for (int i = holder.listView.getChildCount() - 1; i >= size; i--) {
            holder.listView.removeViewAt(i);
        }
        // The product tag lets onClick find the product. The whole card is clickable only when the
        // product allows choosing the whole deposit.
        h.itemView.setTag(R.id.tag_req_key, product);
        setListener(h.itemView, product.isCanChooseWholeDeposit());
    }

    @Override
    public void onClick(View v) {
        // Cards and term rows both land here. A view without tag_position maps to term index 0.
        DepositProduct product = (DepositProduct)v.getTag(R.id.tag_req_key);
        Integer currencyIndex = (Integer)v.getTag(R.id.tag_position);
        if (currencyIndex == null) {
            currencyIndex = 0;
        }
        // A view without a product tag is ignored.
        if (product != null) {
            listener.onDepositProductClick(product, currencyIndex);
        }
    }

    public interface ClickListener {
        void onDepositProductClick(DepositProduct product, int currencyIndex);
        void onDepositFilterClick();
        void onAllDepositClick();
        Context getContext();
    }

    /**
     * Binds term row number position, inflating and appending a new row when v is null, and reuses
     * a holder kept in the view's plain tag when there is one.
     */
    private void getDepositCurrency(View v, DepositProduct product, int position, ViewGroup parent) {
        if (v == null) {
            v = inflater.inflate(R.layout.deposit_product_term, parent, false);
            parent.addView(v);
        }
        CurrencyDepositHolder holder = (CurrencyDepositHolder)v.getTag();
        if (holder == null) {
            holder = new CurrencyDepositHolder(v);
        }
        holder.setProduct(product, position);
        // Only products with several terms get selectable term rows that carry their index. A
        // single term row is not clickable, so taps on it reach the card.
        if (product.getTerms().size() > 1) {
            holder.itemView.setTag(R.id.tag_position, position);
            UiUtils.setBackgroundResource(holder.itemView, R.drawable.common_selectable_bg);
            setListener(holder.itemView, true);
        } else {
            UiUtils.setBackgroundCompat(holder.itemView, null);
            setListener(holder.itemView, false);
        }
    }

    /**
     * Clickable state is set together with the listener, so a view without a listener also stops
     * consuming taps.
     */
    private void setListener(View view, boolean isListenerExists) {
        view.setOnClickListener(isListenerExists ? this : null);
        view.setClickable(isListenerExists);
    }

    /**
     * Holder на общую информацию депозитного продукта
     */
    protected static class MultiDepositHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView bankName;
        HideEmptyTextView depositProductTarget;
        TextView period;
        LinearLayout listView;
        CardView filterView;
        View allDepositsView;
        private ClickListener listener;

        MultiDepositHolder(View v) {
            super(v);
            name = v.findViewById(R.id.name);
            bankName = v.findViewById(R.id.bankName);
            depositProductTarget = v.findViewById(R.id.depositProductTarget);
            period = v.findViewById(R.id.period);
            listView = v.findViewById(R.id.currencies_list);
            filterView = v.findViewById(R.id.filter);
            // The listener is read at tap time, so the one assigned later by setListener during
            // binding is used.
            filterView.setOnClickListener(v1 -> {
                if (listener != null) {
                    listener.onDepositFilterClick();
                }
            });
            allDepositsView = v.findViewById(R.id.all_deposits);
            allDepositsView.setOnClickListener(v2 -> {
                if (listener != null) {
                    listener.onAllDepositClick();
                }
            });
        }

        public void setListener(ClickListener listener) {
            this.listener = listener;
        }
    }

    /**
     * Holder отображения информации депозитного продукта зависящей от валюты
     */
    public static class CurrencyDepositHolder extends RecyclerView.ViewHolder {
        SumTextView currency;
        TextView rate;
        //Суммовой интервал для плавающего вклада
        DepositAmountIntervalView intervalView;
        View rateLayout;
        SumTextView sum;
        TextView depositIncomeTextView;
        protected TextView sumTitle;

        public CurrencyDepositHolder(View v) {
            super(v);
            currency = v.findViewById(R.id.currency);
            sumTitle = v.findViewById(R.id.sum_title);
            rateLayout = v.findViewById(R.id.rate_layout);
            rate = rateLayout.findViewById(R.id.rate);
            intervalView = v.findViewById(R.id.interval_view);
            sum = v.findViewById(R.id.sum);
            depositIncomeTextView = v.findViewById(R.id.depositIncomeTextView);
        }

        /**
         * Tags the row with the product and term index so onClick can report which term was
         * chosen.
         */
        void setProduct(DepositProduct product, int position) {
            itemView.setTag(R.id.tag_req_key, product);
            itemView.setTag(R.id.tag_position, position);
            DepositProductTerm term = product.getTerms().get(position);
            Double sumVal = term.getMinDepositAmount();
            Currency sumCur = term.getMinDepositCurrency();
            // A term without a minimum amount shows a sum of 0. Its currency falls back to the
            // term currency when the minimum currency is missing or has no code; for example, null
            // amount and null currency give 0 in the term currency.
            if (sumVal == null) {
                sumVal = Double.valueOf(0);
                sumCur = (sumCur == null || sumCur.getCode() == null) ? term.getCurrency() : sumCur;
            }
            // Periods are passed as null, so setData always takes the rate branch from this call.
            setData(term.getCurrency(), term.getMaxRate(), null, sumVal, sumCur);
            setIncomeText(term.getProfitabilityInfo(), term.getCurrency());
            // Terms with a fixed amount use the detail_sum title; others use sum_from.
            sumTitle.setText(term.hasStaticDepositAmount() ? R.string.detail_sum : R.string.sum_from);
        }

        /**
         * Установка данных по ставке и сумме
         *
         * @param curDeposit     Валюта продукта. Аналог currency
         * @param rateVal        ставка
         * @param periods        срок
         * @param sumVal         сумма
         * @param sumCurrenceStr валюта суммы
         */
        public void setData(Currency curDeposit, Double rateVal, List<DepositProductTerm.Period> periods, Double sumVal, Currency sumCurrenceStr) {
            currency.setCode(curDeposit);
            // A period list takes priority and shows the interval view instead of the rate.
            // Without one, a missing rate is shown as a dash.
            if (periods != null) {
                rateLayout.setVisibility(View.GONE);
                intervalView.setVisibility(View.VISIBLE);
                intervalView.setAmountInterval(null, curDeposit, periods, R.string.period_of_deposit_floating);
            } else if (rateVal != null) {
                rateLayout.setVisibility(View.VISIBLE);
                rate.setText(NumberUtils.formatPercent(rateVal));
                intervalView.setVisibility(View.GONE);
            } else {
                rateLayout.setVisibility(View.VISIBLE);
                rate.setText("—");
                intervalView.setVisibility(View.GONE);
            }
            // A null sum hides the sum view entirely.
            if (sumVal == null) {
                sum.setVisibility(View.GONE);
            } else {
                sum.setVisibility(View.VISIBLE);
                sum.setSum(sumVal, sumCurrenceStr);
            }
        }

        /**
         * Установка дохода по ставке
         *
         * @param profitabilityInfo Модель доходности
         */
        protected void setIncomeText(ProfitabilityInfo profitabilityInfo, Currency currency) {
            // Without profitability data the income line is hidden and nothing else is computed.
            if (profitabilityInfo == null) {
                depositIncomeTextView.setVisibility(View.GONE);
                return;
            }
            depositIncomeTextView.setVisibility(View.VISIBLE);

            if (profitabilityInfo.getAmountOfIncome() != null) {
                Resources resources = FakturaApp.getContext().getResources();
                String totalSumAmountHolderMsg;

                // The longer message needs both a calculation period and an amount. The period
                // serves as both the plural quantity and the inserted value; for example, 91
                // selects the plural form for 91 and prints 91.
                if (profitabilityInfo.getCalcPeriod() != null && profitabilityInfo.getCalcAmount() != null) {
                    String daysPlaceHolder = resources.getQuantityString(R.plurals.days_placeholder, profitabilityInfo.getCalcPeriod(),
                            profitabilityInfo.getCalcPeriod());

                    // currency must be non-null here because its symbol is read twice.
                    totalSumAmountHolderMsg = resources.getString(R.string.income_with_period_holder,
                            NumberUtils.formatSum(profitabilityInfo.getCalcAmount()), currency.getCurrencySymbol(), daysPlaceHolder,
                            NumberUtils.formatSum(profitabilityInfo.getAmountOfIncome()), currency.getCurrencySymbol());
                } else {
                    totalSumAmountHolderMsg = resources.getString(R.string.income_holder,
                            NumberUtils.formatSum(profitabilityInfo.getAmountOfIncome()), currency.getCurrencySymbol());
                }

                Spannable str = new SpannableString(totalSumAmountHolderMsg);
                // Everything from the first '+' to the end is coloured green. For example, '+' at
                // index 20 of a 30-character message colours characters 20 to 29. The text is set
                // only when the message contains '+'.
                int index = totalSumAmountHolderMsg.indexOf("+");
                if (index < totalSumAmountHolderMsg.length() && index != -1) {
                    str.setSpan(new ForegroundColorSpan(resources.getColor(R.color.green)), index, totalSumAmountHolderMsg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    depositIncomeTextView.setText(str);
                }
            } else {
                // Profitability info without an amount of income also hides the line.
                depositIncomeTextView.setVisibility(View.GONE);
            }
        }
    }
}
