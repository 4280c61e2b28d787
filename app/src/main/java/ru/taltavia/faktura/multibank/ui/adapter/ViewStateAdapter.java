/*
 * Adds an optional header row and, when the data list is empty, a single placeholder row to the
 * rows of EndlessAdapter, shifting data positions by one when there is a header. Subclasses supply
 * the placeholder view through getViewStateView.
 */
package ru.taltavia.faktura.multibank.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class ViewStateAdapter<T> extends EndlessAdapter<T> {
	protected static final int TYPE_HEADER = 40; // Шапка списка
	protected static final int TYPE_VIEW_STATE = 41;

	protected View header;
	protected int headerOffset;
	
	/**
	 * Constructor
	 * 
	 * @param context
	 *            - Context
	 * @param data
	 *            - list of objects
	 */
	public ViewStateAdapter(@NonNull Context context, List<T> data, View header) {
		super(context, data);
		this.header = header;
		headerOffset = header == null ? 0 : 1;
	}
	
	/**
	 * Turns an adapter position into a data index: with a header, position 2 maps to index 1.
	 */
	protected int checkPos(int pos) {
	    return pos - headerOffset;
	}
	
	@Override
	public int getItemCount() {
	    // With a header and no data there are 2 rows, the header at 0 and the placeholder at 1;
	    // with a header and 3 items there are 4 rows.
	    if (isEmptyDataList()) {
            return headerOffset + 1;
        } else {
	        return super.getItemCount() + headerOffset;
        }
	}
	
	@Override
	public int getItemViewType(int position) {
		if (position == 0 && header != null) {
			return TYPE_HEADER;
		}
	    if (isEmptyDataList() && position == headerOffset) {
	    	return TYPE_VIEW_STATE;
	    }
	    return super.getItemViewType(checkPos(position));
	}
	
	protected abstract View getViewStateView();

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
        case TYPE_HEADER:
            return new FakeHolder(header);
        case TYPE_VIEW_STATE:
        	View view = getViewStateView();
			// A null placeholder is replaced by an empty View, so the holder always wraps a view.
			return new FakeHolder(view == null ? new View(parent.getContext()) : view);
        default:
            return super.onCreateViewHolder(parent, viewType);
        }
	}
	
}
