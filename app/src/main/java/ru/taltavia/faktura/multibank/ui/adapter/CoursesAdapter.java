/*
 * Shows a RecyclerView of currency rates built from the flat list of CurrencyRateMod rows that
 * CurrencyRateMod.convert produces. Each row is drawn as a column header, a rate line or an empty
 * placeholder, depending on its title, central-bank and expand flags. Tapping a row's expand arrow
 * swaps in the list that CurrencyRateMod.expendGroup returns for that group and redraws
 * everything. It also tells an optional listener when the toggled group is the last one. Flag
 * images come from a caller-supplied map of currency code to drawable resource.
 */
package ru.taltavia.faktura.multibank.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.CourseValue;
import ru.taltavia.faktura.multibank.model.CurrencyRate;
import ru.taltavia.faktura.multibank.model.CurrencyRateMod;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.UtilsKt;

public class CoursesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected static final int TYPE_TITLE = 0;
    protected static final int TYPE_ITEM = 1;
    protected static final int TYPE_INVISIBLE_ITEM = 2;

    /**
     * Maps a currency code to a flag drawable resource; a missing key hides the flag.
     */
    private Map<String, Integer> flagsMap;

    protected LayoutInflater inflater;
    /**
     * The rows that view types and positions refer to; the whole list is replaced on every expand
     * toggle.
     */
    protected ArrayList<CurrencyRateMod> ratesMod;
    private CourseExpendClickListener courseExpendClickListener;

    public CoursesAdapter(Context context, List<CurrencyRate> rates, Map<String, Integer> flagsMap, CourseExpendClickListener courseExpendClickListener) {
        this(context, rates, flagsMap);
        this.courseExpendClickListener = courseExpendClickListener;
    }

    public CoursesAdapter(final Context context, final List<CurrencyRate> rates, Map<String, Integer> flagsMap) {
        inflater = context == null ? null : LayoutInflater.from(context);
        // With no Context or no rates the constructor stops here, leaving ratesMod and flagsMap
        // null, so getItemCount reports 0.
        if (inflater == null || rates == null || rates.isEmpty())
            return;

        ratesMod = CurrencyRateMod.convert(rates);
        this.flagsMap = flagsMap;
    }

    @Override
    public int getItemCount() {
        return ratesMod == null ? 0 : ratesMod.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Order matters: a central-bank title row is drawn as a rate line, not a header, so this
        // check must run before the plain title check.
        if (ratesMod.get(position).isTitle() && ratesMod.get(position).isCb()) {
            return TYPE_ITEM;
        }

        if (ratesMod.get(position).isTitle()) {
            return TYPE_TITLE;
        }

        // A non-title row with no expand arrow that is not expanded becomes an empty placeholder,
        // which is how collapsed group members disappear.
        if (!ratesMod.get(position).isShowExpend() && !ratesMod.get(position).isExpend()) {
            return TYPE_INVISIBLE_ITEM;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_ITEM:
                return new RateListItem(inflater.inflate(R.layout.item_for_courses, parent, false));
            case TYPE_TITLE:
                return new HeaderItem(inflater.inflate(R.layout.header_for_courses, parent, false));
            default:
                // TYPE_INVISIBLE_ITEM falls through to here and gets an empty View with no layout.
                return new EmptyViewHolder(new View(parent.getContext()));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final CurrencyRateMod mod = this.ratesMod.get(position);
        if (holder instanceof RateListItem) {
            if (mod.isCb())
                ((RateListItem) holder).bindCbRate(mod, flagsMap);
            else
                ((RateListItem) holder).bind(mod);
            ((RateListItem) holder).expend.setOnClickListener(view -> {
                // Toggles the bound row's group by passing the negated expanded flag; the returned
                // list replaces ratesMod, so positions may shift and the whole list is redrawn
                // rather than a single item.
                ratesMod = CurrencyRateMod.expendGroup(mod.getGroupNumber(), !mod.isExpend(), ratesMod);
                this.notifyDataSetChanged();
                // The listener fires only when the last row now belongs to the toggled group and a
                // listener was given.
                if (ratesMod.get(ratesMod.size() - 1).getGroupNumber() == mod.getGroupNumber() && courseExpendClickListener != null) {
                    courseExpendClickListener.clickLastGroup();
                }
            });
        } else if (holder instanceof HeaderItem) {
            ((HeaderItem) holder).bind(ratesMod.get(position), flagsMap);
        } else if (holder instanceof EmptyViewHolder && mod.isCb()) {
            ((EmptyViewHolder) holder).itemView.setBackgroundResource(position == 0 ? R.drawable.divider : 0);
        }
    }

    protected static class RateListItem extends RecyclerView.ViewHolder {
        ImageView flag;
        TextView rateTitle;
        TextView rateSubtitle;
        SumTextView sumBuyFromBank;
        SumTextView sumSellToBank;
        ImageView expend;

        RateListItem(View view) {
            super(view);
            flag = view.findViewById(R.id.flag);
            rateTitle = view.findViewById(R.id.left_top);
            rateSubtitle = view.findViewById(R.id.left_bottom);
            sumBuyFromBank = view.findViewById(R.id.buy);
            sumSellToBank = view.findViewById(R.id.sale);
            expend = view.findViewById(R.id.expend_all);
            final View view1 = view.findViewById(R.id.divider);
            // The row layout's own divider is always hidden in this list.
            view1.setVisibility(View.GONE);
        }

        void bind(CurrencyRateMod currencyRateMod) {
            final CourseValue value = currencyRateMod.getValue();
            // With no value the method returns at once, and the views keep whatever a recycled row
            // showed before.
            if (value == null) {
                return;
            }
            rateTitle.setVisibility(View.GONE);
            rateSubtitle.setVisibility(View.VISIBLE);
            rateSubtitle.setText(value.getHint());
            flag.setImageDrawable(null);
            flag.setVisibility(View.VISIBLE);

            boolean showExpend = currencyRateMod.isShowExpend();

            // INVISIBLE rather than GONE keeps the arrow's space so the columns stay aligned; a
            // rotation of 180 flips the arrow while the group is open.
            expend.setVisibility(showExpend ? View.VISIBLE : View.INVISIBLE);
            expend.setRotation(showExpend && currencyRateMod.isExpend() ? 180 : 0);

            // The app variant decides which value fills which column: for Lanta the buy value goes
            // to the buy-from-bank column, otherwise buy and sale swap columns; a null value shows
            // a dash.
            if (FakturaApp.isLanta()) {
                if (value.getBuy() != null)
                    sumBuyFromBank.setRoundedFourFractionSumWithCoin(value.getBuy(), currencyRateMod.getCurrency(), true);
                else
                    sumBuyFromBank.setText(R.string.dash);

                if (value.getSale() != null)
                    sumSellToBank.setRoundedFourFractionSumWithCoin(value.getSale(), currencyRateMod.getCurrency(), true);
                else
                    sumSellToBank.setText(R.string.dash);
            } else {
                if (value.getSale() != null)
                    sumBuyFromBank.setRoundedFourFractionSumWithCoin(value.getSale(), currencyRateMod.getCurrency(), true);
                else
                    sumBuyFromBank.setText(R.string.dash);

                if (value.getBuy() != null)
                    sumSellToBank.setRoundedFourFractionSumWithCoin(value.getBuy(), currencyRateMod.getCurrency(), true);
                else
                    sumSellToBank.setText(R.string.dash);
            }
        }

        /**
         * Central-bank rows show the code as title, clear the buy column, and put the central-bank
         * rate or a dash in the sell column.
         */
        void bindCbRate(CurrencyRateMod rate, Map<String, Integer> flagsMap) {
            rateTitle.setText(rate.getCode());
            rateTitle.setVisibility(View.VISIBLE);
            rateSubtitle.setVisibility(View.GONE);
            expend.setVisibility(View.GONE);

            sumBuyFromBank.setText(null);
            // Looks up the flag by the row's code; a code with no entry hides the flag.
            Integer res = flagsMap.get(rate.getCode());
            if (res != null) {
                flag.setImageDrawable(flag.getContext().getResources().getDrawable(res));
            }
            flag.setVisibility(res == null ? View.GONE : View.VISIBLE);

            if (rate.getCb() == null) {
                sumSellToBank.setText(R.string.dash);
            } else {
                // The second color is set before the sum, so the formatted value uses gray.
                sumSellToBank.setSecondColor(R.color.gray_standart);
                sumSellToBank.setSumWithCoin(rate.getCb(), rate.getCurrency(), true);
            }
        }
    }

    protected static class HeaderItem extends RecyclerView.ViewHolder {
        TextView rateBuy;
        TextView rateSale;
        TextView currency;
        ImageView flag;
        LinearLayout itemContainer;

        HeaderItem(View view) {
            super(view);
            rateBuy = view.findViewById(R.id.buy);
            rateSale = view.findViewById(R.id.sale);
            currency = view.findViewById(R.id.currency);
            flag = view.findViewById(R.id.flag);
            itemContainer = view.findViewById(R.id.item);
        }

        void bind(CurrencyRateMod currencyRateMod, Map<String, Integer> flagsMap) {
            final CourseValue value = currencyRateMod.getValue();
            if (value == null) return;
            // Both column labels end with the currency symbol in parentheses, e.g. "<buy label>
            // (S)" for symbol S; the label text comes from getStringFromRemote.
            String code = currencyRateMod.getCurrency().getCurrencySymbol();
            String buy = UtilsKt.getStringFromRemote(R.string.header_for_courses_buy_title_text) + " (" + code + ")";
            String sale = UtilsKt.getStringFromRemote(R.string.header_for_courses_sale_title_text) + " (" + code + ")";
            rateBuy.setText(buy);
            rateSale.setText(sale);
            currency.setText(currencyRateMod.getCode());

            // Unlike bindCbRate, the flag key here is the value's currency, not the row's code.
            Integer res = flagsMap.get(value.getCurrency());
            if (res != null) {
                flag.setImageDrawable(flag.getContext().getResources().getDrawable(res));
            }
            flag.setVisibility(res == null ? View.GONE : View.VISIBLE);
        }
    }

    protected static class EmptyViewHolder extends RecyclerView.ViewHolder {
        EmptyViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Optional; called only from the expand click when the last group is toggled.
     */
    public interface CourseExpendClickListener {
        void clickLastGroup();
    }
}
