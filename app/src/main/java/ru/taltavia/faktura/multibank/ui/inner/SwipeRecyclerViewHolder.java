/*
 * Base view holder for swipe-to-reveal rows: the swipeable_content view slides over an actions
 * view revealed only at the end side, whose width sets how far the row can open.
 */
package ru.taltavia.faktura.multibank.ui.inner;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ru.taltavia.faktura.multibank.R;

public abstract class SwipeRecyclerViewHolder extends RecyclerView.ViewHolder implements SwipeOpenViewHolder {

    protected View swipeableContent;
    protected View actions;

    public SwipeRecyclerViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView);
        swipeableContent = itemView.findViewById(R.id.swipeable_content);
        if (swipeableContent != null) {
            // Brought to the front so the content draws over the actions it covers.
            swipeableContent.bringToFront();
        }

        if (listener != null) {
            // Clicks go to the sliding content when it exists, otherwise to the whole row.
            if (swipeableContent != null) {
                swipeableContent.setOnClickListener(listener);
            } else {
                itemView.setOnClickListener(listener);
            }
        }

        actions = itemView.findViewById(R.id.actions);
    }

    @Override
    public View getSwipeView() {
        return swipeableContent;
    }

    @Override
    public float getStartHiddenViewSize() {
        return 0;
    }

    @Override
    public float getEndHiddenViewSize() {
        // Zero when the row has no actions view or before that view has been laid out.
        return actions == null ? 0 : actions.getWidth();
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder() {
        return this;
    }

    @Override
    public void notifyStartOpening() {

    }

    @Override
    public void notifyEndClosing() {

    }
}
