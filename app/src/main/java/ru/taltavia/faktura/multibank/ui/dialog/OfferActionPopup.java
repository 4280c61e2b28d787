/*
 * Bottom sheet that lists a document's actions and hands the tapped action to the fragment that
 * opened it. newInstance stores the document in the arguments and sets the caller as the target.
 * setupDialog fills a RecyclerView from the document's actions. The adapter tags every row with
 * its Item and routes row clicks to the popup, whose onClick reads the tag back and calls the
 * target's onActionClick.
 */
package ru.taltavia.faktura.multibank.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.Document;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.IFreeDocDetail;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.Item;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

public class OfferActionPopup extends BaseAnalyticBottomSheetDialogFragment implements View.OnClickListener {
    private static final String OFFER_FOR_POPUP = "offer_for_popup";


    /**
     * @param offer  freeDoc with parameter
     * @param target target fragment need.
     * @return new instance context dialog.
     */
    public static OfferActionPopup newInstance(Document offer, Fragment target) {
        OfferActionPopup dialog = new OfferActionPopup();
        Bundle args = new Bundle();
        args.putParcelable(OFFER_FOR_POPUP, offer);
        dialog.setArguments(args);
        // The caller is kept as the target fragment so that onClick can reach it; this class never
        // reads the request code.
        dialog.setTargetFragment(target, 42);
        return dialog;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        View contentView = View.inflate(getContext(), R.layout.recycler_view, null);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        Document document = getArguments().getParcelable(OFFER_FOR_POPUP);
        // A missing document leaves the list null, which the adapter treats as empty.
        List<Item> items = document == null ? null : document.getActions();
        recyclerView.setAdapter(new ItemsAdapter(getContext(), items));

        dialog.setContentView(contentView);
    }

    @Override
    public void onClick(View v) {
        IFreeDocDetail parent = (IFreeDocDetail) getTargetFragment();
        // The row's tag holds the Item that onBindViewHolder bound to it.
        Item item = (Item) v.getTag();
        // The popup is dismissed before the target is called, and a missing target is only
        // reported as an analytics event.
        dismiss();
        if (parent != null) {
            parent.onActionClick(item);
        } else Analytics.logEvent("unexpected_problem");
    }

    protected static class Holder extends RecyclerView.ViewHolder {
        TextView name;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(android.R.id.text1);
        }
    }

    @SuppressWarnings("ConstantConditions")
    protected class ItemsAdapter extends RecyclerView.Adapter {

        private LayoutInflater inflater;
        private List<Item> items;

        private ItemsAdapter(Context context, List<Item> items) {
            this.inflater = LayoutInflater.from(context);
            this.items = items;
        }

        @Override
        public int getItemCount() {
            // Null items count as zero rows, so onBindViewHolder is never reached for them.
            return items == null ? 0 : items.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = inflater.inflate(R.layout.item, parent, false);
            // Every row shares the popup as its click listener; the tapped item is told apart by
            // the tag, not by the listener.
            itemView.setOnClickListener(OfferActionPopup.this);
            return new Holder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Holder h = (Holder) holder;
            Item item = items.get(position);
            h.name.setText(item.getName());
            // The tag is set again on each bind because a recycled row still carries the previous
            // item's tag.
            h.itemView.setTag(item);
        }

    }
}
