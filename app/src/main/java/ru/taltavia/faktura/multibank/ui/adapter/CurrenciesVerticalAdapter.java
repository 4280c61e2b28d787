/*
 * Shows currencies as vertical rows with a round code badge, the currency name and its code, and
 * tracks one selected currency. The constructors store the list and the selection, which defaults
 * to the first item. onBindViewHolder passes each row the shared selection. A tap replaces that
 * selection, rebinds every row and calls the ClickListener only when the choice changed.
 * getCurrent and setCurrent let SSLayoutManager read and set the same selection.
 */
package ru.taltavia.faktura.multibank.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.ui.inner.SSLayoutManager;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;
import ru.taltavia.faktura.multibank.util.UiUtils;

public class CurrenciesVerticalAdapter
        extends RecyclerView.Adapter
        implements SSLayoutManager.SSAdapter {
    /**
     * Compared by reference in CurrencyHolder, so only the identical Currency object is
     * highlighted.
     */
    private Currency selected;
    private List<Currency> currencies;
    private LayoutInflater inflater;
    private ClickListener listener;

    private boolean invertSelection;
    /**
     * Holds the position of the last tapped row, written in the click handler whether or not the
     * selection changes.
     */
    private int selectedPosition;
    /**
     * Drawable resource used instead of the accent circle when it is not null.
     */
    private Integer nonSelectedDrawable;

    public CurrenciesVerticalAdapter(ClickListener l, List<Currency> currencies, Currency selected) {
        // l.getContext() is called immediately, so a null listener throws before any field is set.
        this(l.getContext(), currencies, selected);
        listener = l;
    }

    public CurrenciesVerticalAdapter(Context context, List<Currency> currencies, Currency selected) {
        // A null context leaves the list unset, so the adapter shows no rows.
        if (context != null) {
            inflater = LayoutInflater.from(context);
            this.currencies = currencies;
            this.selected = selected;
            // For example, with no selection and the list [A, B, C], A becomes selected.
            if (selected == null && currencies != null && !currencies.isEmpty()) {
                this.selected = this.currencies.get(0);
            }
        }
    }

    public void setNonSelectedDrawable(Integer nonSelectedDrawable) {
        this.nonSelectedDrawable = nonSelectedDrawable;
    }

    public void setInvertSelection(boolean invertSelection) {
        this.invertSelection = invertSelection;
    }

    @Override
    public int getItemCount() {
        return currencies == null ? 0 : currencies.size();
    }

    @Override
    public Currency getCurrent() {
        return selected;
    }

    @Override
    public void setCurrent(Parcelable object) {
        // Throws ClassCastException for any Parcelable that is not a Currency.
        // notifyDataSetChanged repaints every row with the new selection.
        selected = (Currency)object;
        notifyDataSetChanged();
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.product_vertical_currency, parent, false);
        return new CurrenciesVerticalAdapter.CurrencyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CurrencyHolder currencyHolder = (CurrenciesVerticalAdapter.CurrencyHolder) holder;
        // The holder is restyled on each bind, so recycled rows never keep an old highlight.
        currencyHolder.setProduct(currencies.get(position), selected, invertSelection, nonSelectedDrawable);
        holder.itemView.setOnClickListener(v -> {
            selectedPosition = position;
            // The tag written by setProduct identifies the currency, rather than the captured
            // position.
            Currency currency = (Currency)v.getTag(R.id.tag_req_key);
            // A tap on the current selection changes nothing visible and does not call the
            // listener.
            if (currency != selected) {
                selected = currency;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onCurrencyClick();
                }
            }
        });
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * getContext is used by the listener constructor to obtain the inflater.
     */
    public interface ClickListener {
        void onCurrencyClick();
        Context getContext();
    }

    protected static class CurrencyHolder extends RecyclerView.ViewHolder {
        private CardView cardCurrency;
        private TextView currencyAbbreviation;
        private TextView currencyName;

        private SumTextView currencyTextView;

        CurrencyHolder(View itemView) {
            super(itemView);
            currencyTextView = itemView.findViewById(R.id.productVerticalCurrency);
            cardCurrency = itemView.findViewById(R.id.productVerticalCardCurrency);
            currencyName = itemView.findViewById(R.id.productVerticalCurrencyName);
            currencyAbbreviation = itemView.findViewById(R.id.productVerticalCurrencyAbbreviation);
        }

        /**
         * Two styles are possible: inverted or default. A row is selected only when currency is
         * the same object as selected.
         */
        void setProduct(Currency currency, Currency selected, boolean invertSelection, Integer nonSelectedDrawable) {
            itemView.setTag(R.id.tag_req_key, currency);
            currencyTextView.setCode(currency);
            Resources resources = currencyTextView.getResources();
            Drawable selectedBackgroundDrawable = resources.getDrawable(nonSelectedDrawable == null
                    ? R.drawable.circle_currency_accent : nonSelectedDrawable);
            Drawable nonSelectedBackgroundDrawable = resources.getDrawable(R.drawable.circle_currency_white);
            Drawable backgroundDrawable;
            if (invertSelection) {
                // In inverted style the selected badge has accent text on the white circle, and
                // the others have white text on the accent or override circle, all flat.
                currencyTextView.setTextColor(currency == selected ? UiUtils.ACCENT_COLOR : Color.WHITE);
                backgroundDrawable = (currency == selected ? nonSelectedBackgroundDrawable : selectedBackgroundDrawable);
                currencyTextView.setBackground(backgroundDrawable);
                cardCurrency.setCardElevation(0);
            } else {
                // In default style the selected row is a flat accent card with white text. The
                // others are white cards with accent text and the small card elevation.
                int color = Color.WHITE;
                currencyTextView.setTextColor(currency == selected ? color : UiUtils.ACCENT_COLOR);
                cardCurrency.setCardBackgroundColor(currency == selected ? UiUtils.ACCENT_COLOR : color);
                backgroundDrawable = (currency == selected ? selectedBackgroundDrawable : nonSelectedBackgroundDrawable);
                currencyTextView.setBackground(backgroundDrawable);
                if (currency != selected) {
                    cardCurrency.setCardElevation(cardCurrency.getContext().getResources().getDimension(R.dimen.small_card_elevation));
                } else {
                    cardCurrency.setCardElevation(0);
                }
            }
            // Name and code are set in every style, after the badge styling.
            currencyName.setText(currency.getName());
            currencyAbbreviation.setText(currency.getCode());
        }
    }
}
