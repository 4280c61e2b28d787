/*
 * Shows a RecyclerView list of phone auto-payments: a header row at position 0, then one swipeable
 * row for each PhoneAutoPay. The adapter is the click listener for every row and button. Each bind
 * stores the row's PhoneAutoPay under R.id.tag_row, and onClick reads it back to call the edit,
 * delete or open callbacks on OnActionListener. The header's add button calls editAutoPay(null).
 * The listener also supplies the Context for the inflater, and without one the list reports no
 * rows at all.
 */
package ru.taltavia.faktura.multibank.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.PfmIcon;
import ru.taltavia.faktura.multibank.model.PhoneAutoPay;
import ru.taltavia.faktura.multibank.ui.inner.SwipeRecyclerViewHolder;
import ru.taltavia.faktura.multibank.ui.inner.expandablerecyclerview.viewholders.GroupViewHolder;
import ru.taltavia.faktura.multibank.ui.view.PfmImageView;
import ru.taltavia.faktura.multibank.ui.view.RobotoTextView;
import ru.taltavia.faktura.multibank.ui.view.StateView;
import ru.taltavia.faktura.multibank.util.NumberUtils;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.image.ImageWorker;

public class AutoPaymentsAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_ITEM = 1;
    private final OnActionListener listener;
    private final LayoutInflater inflater;
    private List<PhoneAutoPay> phoneAutoPays;
    /**
     * Each loadPfmIcon call returns a worker, which is kept here and passed into the next call, so
     * one worker serves every icon bind.
     */
    private ImageWorker imageWorker;

    public AutoPaymentsAdapter(OnActionListener listener, List<PhoneAutoPay> phoneAutoPays) {
        this.listener = listener;
        // The inflater is null when the listener has no Context at construction time. getItemCount
        // then returns 0, so onCreateViewHolder never reaches the null inflater.
        inflater = listener.getContext() == null ? null : LayoutInflater.from(listener.getContext());
        this.phoneAutoPays = phoneAutoPays;
    }

    @Override
    public int getItemCount() {
        // The header row is always counted. For example, 3 auto-payments give 4 rows, and a null
        // or empty list gives 1 row with only the header.
        return inflater == null ? 0 : (phoneAutoPays == null ? 0 : phoneAutoPays.size()) + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_TITLE:
                return new TitleHolder(inflater.inflate(R.layout.header_for_subscription, parent, false), this);
            // Any view type other than TYPE_TITLE falls through to the item layout.
            default:
            case TYPE_ITEM:
                return new ItemHolder(inflater.inflate(R.layout.item_auto_pay, parent, false), this);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_TITLE) {
            // Subtracting 1 skips the header, so adapter position 1 maps to list index 0.
            PhoneAutoPay phoneAutoPay = phoneAutoPays.get(position - 1);
            ItemHolder itemHolder = (ItemHolder) holder;
            // onClick reads this tag through UiUtils.getTagByView to find which auto-payment a
            // clicked row or button belongs to. Because it is set on every bind, a recycled row
            // always reports its current item.
            itemHolder.itemView.setTag(R.id.tag_row, phoneAutoPay);
            // The icon is null when the auto-payment has no service or the service has no PFM
            // icon. In that case a null icon is passed to both the loader and updateBg.
            PfmIcon pfmIcon = phoneAutoPay.getService() == null ? null : phoneAutoPay.getService().getPfmIcon();
            imageWorker = ImageWorker.loadPfmIcon(imageWorker, pfmIcon == null ? null : pfmIcon.getIcon(), itemHolder.icon);
            itemHolder.icon.updateBg(pfmIcon);
            itemHolder.phone.setText(phoneAutoPay.getFormatPhoneNumber());
            // There are four text cases: amount plus threshold, threshold only, amount only, or
            // neither. In the last case the text is cleared so a recycled row does not keep the
            // previous row's sum.
            if (phoneAutoPay.getThresholdAmount() != null) {
                if (phoneAutoPay.getAmount() == null) {
                    itemHolder.amount.setText(itemHolder.itemView.getContext().getString(R.string.auto_payments_with_threshold, NumberUtils.formatSum(phoneAutoPay.getThresholdAmount())));
                } else {
                    itemHolder.amount.setText(itemHolder.itemView.getContext().getString(R.string.auto_payments_detail_with_threshold, NumberUtils.formatSum(phoneAutoPay.getAmount()), NumberUtils.formatSum(phoneAutoPay.getThresholdAmount())));
                }
            } else {
                if (phoneAutoPay.getAmount() != null) {
                    itemHolder.amount.setText(itemHolder.itemView.getContext().getString(R.string.auto_payments_detail, NumberUtils.formatSum(phoneAutoPay.getAmount())));
                } else {
                    itemHolder.amount.setText(null);
                }
            }

            itemHolder.state.setState(phoneAutoPay.getStatus());
            itemHolder.editBtn.setVisibility(phoneAutoPay.canEdit() ? View.VISIBLE : View.GONE);
            itemHolder.deleteBtn.setVisibility(phoneAutoPay.canDelete() ? View.VISIBLE : View.GONE);
            // Editable rows get a selectable background. Other rows get the flat account_bg color,
            // which matches onClick ignoring taps on the body of a non-editable row.
            if (phoneAutoPay.canEdit()) {
                UiUtils.setBackgroundResource(itemHolder.getSwipeView(), R.drawable.selectable_item_bg);
            } else {
                itemHolder.getSwipeView().setBackgroundColor(ContextCompat.getColor(itemHolder.itemView.getContext(), R.color.account_bg));
            }
        } else {
            ((TitleHolder) holder).name.setText(R.string.phone);
        }
    }

    @Override
    public void onClick(View v) {
        // add_btn exists only in the header layout, so it needs no row tag.
        if (v.getId() == R.id.add_btn) {
            listener.editAutoPay(null);
        } else {
            // The tag can be null. Edit and delete pass it on unchanged, and only the open branch
            // checks it.
            PhoneAutoPay autoPay = (PhoneAutoPay) UiUtils.getTagByView(v, R.id.tag_row);
            int id = v.getId();
            if (id == R.id.edit_btn) {
                listener.editAutoPay(autoPay);
            } else if (id == R.id.delete_btn) {
                listener.deleteAutoPay(autoPay);
            } else if (autoPay != null && autoPay.canEdit()) {
                listener.onOpen(autoPay);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_TITLE : TYPE_ITEM;
    }

    /**
     * getContext is read once, in the adapter's constructor.
     */
    public interface OnActionListener {
        Context getContext();

        void editAutoPay(PhoneAutoPay autoPay);

        void deleteAutoPay(PhoneAutoPay autoPay);

        void onOpen(PhoneAutoPay autoPay);
    }

    protected static class TitleHolder extends GroupViewHolder {
        ImageView addBtn;

        TextView name;

        TitleHolder(View titleView, View.OnClickListener clickListener) {
            super(titleView);
            name = (TextView) titleView.findViewById(R.id.header_text);
            addBtn = (ImageView) titleView.findViewById(R.id.add_btn);
            addBtn.setOnClickListener(clickListener);
        }
    }

    /**
     * The delete and edit buttons are looked up inside the inherited actions view. Both report
     * back to the adapter's onClick.
     */
    protected static class ItemHolder extends SwipeRecyclerViewHolder {
        PfmImageView icon;
        TextView phone;
        RobotoTextView amount;
        StateView state;

        View editBtn;
        View deleteBtn;

        ItemHolder(View view, View.OnClickListener clickListener) {
            super(view, clickListener);
            icon = (PfmImageView) view.findViewById(R.id.icon);
            phone = (TextView) view.findViewById(R.id.phone);
            amount = (RobotoTextView) view.findViewById(R.id.amount);
            state = (StateView) view.findViewById(R.id.state);

            deleteBtn = actions.findViewById(R.id.delete_btn);
            deleteBtn.setOnClickListener(clickListener);
            editBtn = actions.findViewById(R.id.edit_btn);
            editBtn.setOnClickListener(clickListener);
        }
    }
}
