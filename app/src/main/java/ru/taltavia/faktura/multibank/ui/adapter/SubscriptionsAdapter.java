/*
 * Lists notification subscriptions grouped by service in an expandable RecyclerView. Each group
 * header shows the service name and an add button, and each child row shows one subscription with
 * its accrued amount in rubles, the subscriber name and the formatted subscriber details. The
 * adapter itself is the click listener for the add button, the row and its delete and edit
 * buttons. Binding puts the data each click needs into view tags, and onClick reads it back before
 * calling OnActionListener. Nothing is shown when the listener returns no Context, because the
 * inflater is then null and the item count is zero.
 */
package ru.taltavia.faktura.multibank.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.Subscription;
import ru.taltavia.faktura.multibank.model.SubscriptionNotifications.SubscriptionNotificationService;
import ru.taltavia.faktura.multibank.ui.inner.SwipeRecyclerViewHolder;
import ru.taltavia.faktura.multibank.ui.inner.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import ru.taltavia.faktura.multibank.ui.inner.expandablerecyclerview.models.ExpandableGroup;
import ru.taltavia.faktura.multibank.ui.inner.expandablerecyclerview.viewholders.GroupViewHolder;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;
import ru.taltavia.faktura.multibank.util.UiUtils;

public class SubscriptionsAdapter extends ExpandableRecyclerViewAdapter<SubscriptionsAdapter.ServiceHolder, SubscriptionsAdapter.SubscriptionHolder> implements View.OnClickListener {
    private final OnActionListener listener;
    private final LayoutInflater inflater;
    /**
     * Kept alongside the list given to the superclass constructor, so that getItemCount can report
     * zero when it is null.
     */
    private List<SubscriptionNotificationService> services;

    public SubscriptionsAdapter(@NonNull OnActionListener listener,
                                @NonNull List<SubscriptionNotificationService> services) {
        super(services);

        this.listener = listener;
        this.inflater = listener.getContext() == null ? null : LayoutInflater.from(listener.getContext());
        this.services = services;
    }

    @Override
    public int getItemCount() {
        // Zero items when no inflater could be made, so the view holder factories never inflate
        // through a null inflater.
        return inflater != null && services != null ? super.getItemCount() : 0;
    }

    @Override
    public ServiceHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        return new ServiceHolder(inflater.inflate(R.layout.header_for_subscription, parent, false), this);
    }

    @Override
    public void onBindGroupViewHolder(ServiceHolder holder, int flatPosition, ExpandableGroup group) {
        holder.name.setText(((SubscriptionNotificationService) group).getServiceName());
        // The group object is put on the add button so that onClick can read the service code and
        // name from it without knowing the position.
        holder.addBtn.setTag(group);
    }

    @Override
    public SubscriptionHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new SubscriptionHolder(inflater.inflate(R.layout.item_subscription, parent, false), this);
    }

    @Override
    public void onBindChildViewHolder(SubscriptionHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        SubscriptionNotificationService service = (SubscriptionNotificationService) group;
        Subscription row = service.getSubscriptions().get(childIndex);

        holder.amount.setSum(row.getAccruedAmount(), Currency.RUB);
        holder.top.setText(row.getAbonentName());
        holder.bottom.setText(row.formatAbonent());

        // The row carries three tags: the subscription, the service code under tag_req_key and the
        // service name under tag_position. onClick reads them back by these same ids.
        holder.itemView.setTag(R.id.tag_row, row);
        holder.itemView.setTag(R.id.tag_req_key, service.getServiceCode()); // @todo refactor: need to pass only service
        holder.itemView.setTag(R.id.tag_position, service.getServiceName());
    }

    @Override
    public void onClick(View v) {
        // The add button is handled first because its tag is the group object, not the row tags;
        // it calls editSubscription for that service with a null subscription.
        if (v.getId() == R.id.add_btn) {
            SubscriptionNotificationService tag = (SubscriptionNotificationService) v.getTag();
            listener.editSubscription(tag.getServiceCode(), tag.getServiceName(), null);
        } else {
            // The row tags are looked up through UiUtils.getTagByView, because the click may come
            // from the delete or edit button inside the row rather than from the row view itself.
            String requirementKey = (String) UiUtils.getTagByView(v, R.id.tag_req_key);
            String serviceName = (String) UiUtils.getTagByView(v, R.id.tag_position);
            Subscription subscription = (Subscription) UiUtils.getTagByView(v, R.id.tag_row);

            switch (v.getId()) {

                case R.id.delete_btn:
                    listener.deleteSubscription(requirementKey, subscription);
                    break;
                case R.id.edit_btn:
                    listener.editSubscription(requirementKey, serviceName, subscription);
                    break;
                // Any other id, including the row view itself, opens the clicked subscription.
                default:
                    listener.onOpen(subscription);
                    break;

            }
        }
    }

    protected static class ServiceHolder extends GroupViewHolder {
        TextView name;
        ImageView addBtn;

        /**
         * Only the add button gets the click listener; the header text has none.
         */
        ServiceHolder(View itemView, View.OnClickListener listener) {
            super(itemView);

            name = (TextView) itemView.findViewById(R.id.header_text);
            (addBtn = (ImageView) itemView.findViewById(R.id.add_btn)).setOnClickListener(listener);
        }
    }

    protected static class SubscriptionHolder extends SwipeRecyclerViewHolder {
        SumTextView amount;
        TextView top, bottom;

        View deleteBtn, editBtn;

        /**
         * The listener goes to SwipeRecyclerViewHolder with the row, and the delete and edit
         * buttons, found inside its actions view, get the same listener.
         */
        SubscriptionHolder(View itemView, View.OnClickListener listener) {
            super(itemView, listener);

            amount = (SumTextView) itemView.findViewById(R.id.amount);
            top = (TextView) itemView.findViewById(R.id.top);
            bottom = (TextView) itemView.findViewById(R.id.bottom);

            (deleteBtn = actions.findViewById(R.id.delete_btn)).setOnClickListener(listener);
            (editBtn = actions.findViewById(R.id.edit_btn)).setOnClickListener(listener);
        }
    }

    /**
     * Implemented by the hosting screen; a null getContext makes the adapter show nothing.
     */
    public interface OnActionListener {
        @Nullable
        Context getContext();

        void onOpen(Subscription row);

        void deleteSubscription(String requirementKey, Subscription subscription);

        /**
         * The position argument receives the service name, which onClick passes for both edit and
         * add.
         */
        void editSubscription(String requirementKey, String position, Subscription subscription);
    }
}
