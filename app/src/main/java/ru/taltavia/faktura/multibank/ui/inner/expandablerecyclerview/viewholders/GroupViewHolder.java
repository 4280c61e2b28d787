/*
 * Row holder for one group in the expandable list. A tap on the row sends the holder's current
 * adapter position to the listener that the adapter sets when it creates the holder.
 */
package ru.taltavia.faktura.multibank.ui.inner.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The row of a group; a tap on it opens or closes the group's children.
 */
public class GroupViewHolder extends RecyclerView.ViewHolder {

    public interface OnGroupClickListener {
        void onGroupClick(int flatPosition);
    }

    private OnGroupClickListener listener;

    public GroupViewHolder(@NonNull View itemView) {
        super(itemView);
        itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at tap time rather than bind time, so it stays correct
                // after rows above it are inserted or removed.
                listener.onGroupClick(getBindingAdapterPosition());
            }
        });
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        this.listener = listener;
    }
}
