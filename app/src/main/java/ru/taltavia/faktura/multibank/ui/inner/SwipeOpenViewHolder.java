package ru.taltavia.faktura.multibank.ui.inner;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row whose content slides aside to show the actions hidden under it.
 */
public interface SwipeOpenViewHolder {

    /**
     * The view that slides; null when the row cannot be swiped.
     */
    View getSwipeView();

    /**
     * Width of the actions hidden at the start side (revealed by a swipe to the end).
     */
    float getStartHiddenViewSize();

    /**
     * Width of the actions hidden at the end side (revealed by a swipe to the start).
     */
    float getEndHiddenViewSize();

    RecyclerView.ViewHolder getViewHolder();

    void notifyStartOpening();

    void notifyEndClosing();
}
