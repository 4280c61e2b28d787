/*
 * Switches the visibility of a list and a separate empty view so one of the two is shown,
 * depending on whether the adapter has rows. The check runs when the adapter or the empty view is
 * set, and whenever the adapter reports a full change, an insertion or a removal.
 */
package ru.taltavia.faktura.filemanager.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/** A list that shows its empty view instead of itself while its adapter has no rows. */
public class EmptyRecyclerView extends RecyclerView {

    private View emptyView;

    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public EmptyRecyclerView(Context context) {
        super(context);
    }

    public EmptyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // Detaches the observer from the previous adapter first, so that adapter's later changes
        // no longer toggle this list.
        Adapter old = getAdapter();
        if (old != null) old.unregisterAdapterDataObserver(observer);
        super.setAdapter(adapter);
        if (adapter != null) adapter.registerAdapterDataObserver(observer);
        updateEmptyView();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (emptyView == null) return;
        // A missing adapter counts as empty, the same as zero rows; without an empty view the
        // method has already returned and nothing changes.
        boolean empty = getAdapter() == null || getAdapter().getItemCount() == 0;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        setVisibility(empty ? GONE : VISIBLE);
    }
}
