/*
 * Horizontal chooser that shows items either as names or, when built with a ClickListener, as
 * payment system icons, with one item marked as selected. The selection lives in selected and is
 * compared by reference. A click reads the item from the row tag, replaces the selection, rebinds
 * every row and tells the listener. getCurrent and setCurrent expose the selection to
 * SSLayoutManager through the SSAdapter interface.
 */
package ru.taltavia.faktura.multibank.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.CardType;
import ru.taltavia.faktura.multibank.ui.inner.SSLayoutManager;
import ru.taltavia.faktura.multibank.util.UiUtils;

public class SystemAndTypesItemsAdapter extends RecyclerView.Adapter implements SSLayoutManager.SSAdapter, View.OnClickListener {

    private LayoutInflater inflater;
    private List<? extends ComboboxAdapter.IItem> values;
    /**
     * Defaults to the first item when none is given and the list is non-empty; stays null for an
     * empty or null list.
     */
    private ComboboxAdapter.IItem selected;
    private ClickListener listener;
    /**
     * True only through the ClickListener constructor, which switches rows from text to payment
     * system icons.
     */
    private boolean isShowPaymentSystem = false;

    public SystemAndTypesItemsAdapter(ClickListener listener, List<? extends ComboboxAdapter.IItem> items, ComboboxAdapter.IItem selected) {
        // Delegates first, so the listener and icon mode are set after the Context constructor
        // runs; listener.getContext must be non-null for the list to show anything.
        this(listener.getContext(), items, selected);
        this.listener = listener;
        this.isShowPaymentSystem = true;
    }

    public SystemAndTypesItemsAdapter(Context context, List<? extends ComboboxAdapter.IItem> items, ComboboxAdapter.IItem selected) {
        // A null Context leaves inflater and values null, so getItemCount returns 0 and no row is
        // ever inflated.
        if (context == null) return;
        this.inflater = LayoutInflater.from(context);
        this.values = items;
        this.selected = selected;
        if (selected == null && items != null && !items.isEmpty())
            this.selected = values.get(0);
    }

    @Override
    public int getItemCount() {
        return values == null ? 0 : values.size();
    }

    @Override
    public ComboboxAdapter.IItem getCurrent() {
        return selected;
    }

    @Override
    public void setCurrent(Parcelable item) {
        // The Parcelable must also implement ComboboxAdapter.IItem, or the cast throws
        // ClassCastException.
        selected = (ComboboxAdapter.IItem) item;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        ComboboxAdapter.IItem item = (ComboboxAdapter.IItem) v.getTag(R.id.tag_req_key);
        // Clicking the already selected item does nothing, and the listener is not called.
        if (item != selected) {
            selected = item;
            notifyDataSetChanged();
            if (listener != null)
                listener.onItemClick();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_horizontal_adapter, parent, false);
        v.setOnClickListener(this);
        return new SystemAndTypeHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SystemAndTypeHolder h = (SystemAndTypeHolder) viewHolder;
        ComboboxAdapter.IItem item = values.get(position);
        h.setProduct(item, selected, isShowPaymentSystem);
    }

    public interface ClickListener {
        Context getContext();

        void onItemClick();
    }

    protected static class SystemAndTypeHolder extends RecyclerView.ViewHolder {

        private final TextView textView;
        private final FrameLayout frameBackground;
        private final ImageView imagePaymentSystem;
        private final CardView cardView;

        SystemAndTypeHolder(View itemView) {
            super(itemView);
            this.textView = (TextView) itemView.findViewById(R.id.text);
            this.frameBackground = (FrameLayout) itemView.findViewById(R.id.frame_item_background);
            this.imagePaymentSystem = (ImageView) itemView.findViewById(R.id.image_payment_system);
            this.cardView = (CardView) itemView.findViewById(R.id.card_item);
        }

        void setProduct(ComboboxAdapter.IItem item, ComboboxAdapter.IItem selected, boolean isShowPaymentSystem) {

            // onClick reads this tag back as the clicked item.
            itemView.setTag(R.id.tag_req_key, item);

            if (isShowPaymentSystem) {
                textView.setVisibility(View.GONE);
                imagePaymentSystem.setVisibility(View.VISIBLE);
                // The icon comes from CardType.getCardType for the item id in upper case. A
                // selected item gets the app_blue background, and the others have their background
                // resource cleared with 0.
                imagePaymentSystem.setImageResource(CardType.getCardType(item.getId().toUpperCase()).icon);
                imagePaymentSystem.setBackgroundResource(item == selected ? R.color.app_blue : 0);
            } else {
                textView.setText(item.getName());
                // A selected item has white text on the accent color, and the others have gray
                // text on white.
                textView.setTextColor(item == selected ? Color.WHITE : textView.getContext().getResources().getColor(R.color.gray_standart));
                frameBackground.setBackgroundColor(item == selected ? UiUtils.ACCENT_COLOR : Color.WHITE);
            }

            // The selected card is drawn flat with zero elevation, and the others are raised by
            // tiny_card_elevation.
            cardView.setCardElevation(item == selected ? 0 : cardView.getContext().getResources().getDimension(R.dimen.tiny_card_elevation));
        }
    }
}
