/*
 * Shows a list of currencies as round code badges in a RecyclerView and tracks which one is
 * selected. The constructors store the list and the starting selection, which falls back to the
 * first currency. onBindViewHolder hands each row the shared selection and styling flags, and
 * CurrencyHolder paints it. A tap on a row replaces the selection, rebinds every row and notifies
 * the ClickListener. getCurrent and setCurrent expose the same selection to SSLayoutManager
 * through the SSAdapter interface.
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

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.ui.inner.SSLayoutManager;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;
import ru.taltavia.faktura.multibank.util.UiUtils;

public class CurrenciesAdapter
        extends RecyclerView.Adapter
        implements SSLayoutManager.SSAdapter {

    /**
     * Selection shared by every row. Rows compare against it by reference, so an equal but
     * distinct Currency object is not drawn as selected.
     */
    private Currency selected;
    private List<Currency> currencies;
    private LayoutInflater inflater;
    private ClickListener listener;

    /**
     * Picks the smaller row layout in onCreateViewHolder. Only the five-argument constructor sets
     * it.
     */
    private boolean smallIcon;
    /**
     * When true and invertSelection is false, every row is drawn in the selected style.
     */
    private boolean selectAll;
    private boolean invertSelection;
    /**
     * Position of the last tapped row. It is recorded even when the tap does not change the
     * selection.
     */
    private int selectedPosition;
    /**
     * Optional drawable resource that replaces the accent circle in CurrencyHolder; null keeps the
     * accent circle.
     */
    private Integer nonSelectedDrawable;

    @SuppressWarnings("SameParameterValue")
    public CurrenciesAdapter(Context context, List<Currency> currencies, Currency selected, boolean selectAll, boolean smallIcon) {
        // Delegating first sets the inflater, list and default selection before the two flags are
        // stored.
        this(context, currencies, selected);
        this.selectAll = selectAll;
        this.smallIcon = smallIcon;
    }

    public CurrenciesAdapter(ClickListener l, List<Currency> currencies, Currency selected) {
        // l.getContext() runs before any null check, so l must not be null.
        this(l.getContext(), currencies, selected);
        listener = l;
    }

    public CurrenciesAdapter(Context context, List<Currency> currencies, Currency selected) {
        // With a null context nothing is stored, so getItemCount reports zero rows.
        if (context != null) {
            inflater = LayoutInflater.from(context);
            this.currencies = currencies;
            this.selected = selected;
            // For example, a null selection with the list [A, B] leaves A selected.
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
        // The object must be a Currency or the cast throws ClassCastException. All rows are
        // rebound so the old and new selections repaint.
        selected = (Currency)object;
        notifyDataSetChanged();
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(smallIcon ? R.layout.product_currency_small : R.layout.product_currency, parent, false);
        return new CurrencyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CurrencyHolder currencyHolder = (CurrencyHolder) holder;
        currencyHolder.setProduct(currencies.get(position), selected, selectAll, invertSelection, nonSelectedDrawable);
        holder.itemView.setOnClickListener(v -> {
            selectedPosition = position;
            // The currency is taken from the tag set in setProduct, so it is the one the row
            // currently shows.
            Currency currency = (Currency)v.getTag(R.id.tag_req_key);
            // Tapping the already selected currency only records selectedPosition; the listener
            // fires only on a real change.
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
     * getContext supplies the context that the listener constructor uses for inflating rows.
     */
    public interface ClickListener {
        void onCurrencyClick();
        Context getContext();
    }

    protected static class CurrencyHolder extends RecyclerView.ViewHolder {
        private CardView cardCurrency;

        private SumTextView currencyTextView;

        CurrencyHolder(View itemView) {
            super(itemView);
            currencyTextView = itemView.findViewById(R.id.currency);
            cardCurrency = itemView.findViewById(R.id.card_currency);
        }

        /**
         * invertSelection takes priority over selectAll, which takes priority over the default
         * style. A row counts as selected only when currency is the same object as selected.
         */
        void setProduct(Currency currency, Currency selected, boolean selectAll, boolean invertSelection, Integer nonSelectedDrawable) {
            itemView.setTag(R.id.tag_req_key, currency);
            currencyTextView.setCode(currency);
            Resources resources = currencyTextView.getResources();
            Drawable selectedBackgroundDrawable = resources.getDrawable(nonSelectedDrawable == null
                    ? R.drawable.circle_currency_accent : nonSelectedDrawable);
            Drawable nonSelectedBackgroundDrawable = resources.getDrawable(R.drawable.circle_currency_white);
            Drawable backgroundDrawable;
            if (invertSelection) {
                // In inverted style the selected row shows accent text on the white circle, and
                // the others show white text on the accent or override circle, all with no
                // elevation.
                currencyTextView.setTextColor(currency == selected ? UiUtils.ACCENT_COLOR : Color.WHITE);
                backgroundDrawable = (currency == selected ? nonSelectedBackgroundDrawable : selectedBackgroundDrawable);
                currencyTextView.setBackground(backgroundDrawable);
                cardCurrency.setCardElevation(0);
            } else if (selectAll) {
                currencyTextView.setTextColor(Color.WHITE);
                currencyTextView.setBackground(selectedBackgroundDrawable);
                cardCurrency.setCardElevation(0);
            } else {
                // In default style the selected row is white text on an accent card with no
                // elevation. The others are accent text on white, raised by the tiny card
                // elevation.
                int color = Color.WHITE;
                currencyTextView.setTextColor(currency == selected ? color : UiUtils.ACCENT_COLOR);
                cardCurrency.setCardBackgroundColor(currency == selected ? UiUtils.ACCENT_COLOR : color);
                backgroundDrawable = (currency == selected ? selectedBackgroundDrawable : nonSelectedBackgroundDrawable);
                currencyTextView.setBackground(backgroundDrawable);
                if (currency != selected) {
                    cardCurrency.setCardElevation(cardCurrency.getContext().getResources().getDimension(R.dimen.card_elevation_tiny));
                } else {
                    cardCurrency.setCardElevation(0);
                }
            }
        }
    }
}
