/*
 * Base adapter for a server-backed search list, with three modes decided by the current query
 * length. An empty query shows a title row and then the recent searches. A query at or above the
 * minimum length shows the result rows, or one empty-state row when there are no results. A
 * shorter, non-empty query shows nothing. Subclasses provide the holders, the query length, the
 * result count and the minimum length. Tapping a recent row fills the search box, a long press
 * deletes it, and tapping a result reports the row's tag.
 */
package ru.taltavia.faktura.multibank.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.taltavia.faktura.multibank.R;

public abstract class SearchByServerAdapter extends RecyclerView.Adapter implements View.OnClickListener, View.OnLongClickListener {

	protected static final int TYPE_ITEM = 2;
	private static final int TYPE_TITLE = 0;
	private static final int TYPE_RECENT = 1;

	protected static final int TYPE_EMPTY_STATE = -1;

	protected LayoutInflater inflater;
	private Listener listener;

	private List<String> recent;

	protected SearchByServerAdapter(Listener listener) {
		this.inflater = LayoutInflater.from(listener.getContext());
		this.listener = listener;
	}

	public void setItems(List<String> items) {
		// Sets the recent-search list, despite the method name; the caller must notify the
		// adapter.
		recent = items;
	}

	@Override
	public int getItemCount() {
		int length = getSearchLength();
		// Example: 3 recent entries give 4 rows (title plus 3); none give 0.
		if (length == 0) {
			return recent == null || recent.isEmpty() ? 0 : recent.size() + 1;
		} else if (length >= getMinSymbolsForSearch()) {
			// At least 1 row, so an empty result still shows the empty-state row. With a minimum
			// of 3, the query "ab" gives 0 rows.
			return Math.max(1, getItemSize());
		}
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		int length = getSearchLength();
		if (length == 0) {
			return position == 0 ? TYPE_TITLE : TYPE_RECENT;
		} else if (length >= getMinSymbolsForSearch() && getItemSize() > 0) {
			return TYPE_ITEM;
		}
		return TYPE_EMPTY_STATE;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		switch (viewType) {
			case TYPE_EMPTY_STATE:
				return getEmptyHolder(parent);
			case TYPE_TITLE:
				return new FakeHolder(inflater.inflate(R.layout.gray_text_item, parent, false));
			case TYPE_ITEM:
				RecyclerView.ViewHolder holder = getItemHolder(parent);
				holder.itemView.setOnClickListener(this);
				return holder;
			case TYPE_RECENT:
				View view = inflater.inflate(R.layout.recent_search_item, parent, false);
				view.setOnClickListener(this);
				view.setOnLongClickListener(this);
				return new FakeHolder(view);
			default:
				// Any other view type gets a blank view so that a holder is always returned.
				return new FakeHolder(new View(parent.getContext()));
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Subtracts 1 to skip the title row: position 1 shows recent entry 0.
		if (getItemViewType(position) == TYPE_RECENT) {
			((TextView) holder.itemView).setText(recent.get(position - 1));
		}
	}

	@Override
	public void onClick(View view) {
		// Views with the recentSearchText id fill the search with their text; any other view
		// reports its tag.
		if (view.getId() != R.id.recentSearchText) {
			listener.onItemClick(view.getTag());
		} else {
			listener.fillSearch(((TextView)view).getText().toString());
		}
	}

	@Override
	public boolean onLongClick(View view) {
		// Returning true consumes the long press, so no click follows it.
		listener.deleteItem(((TextView)view).getText().toString());
		return true;
	}

	protected abstract RecyclerView.ViewHolder getItemHolder(ViewGroup parent);

	protected abstract RecyclerView.ViewHolder getEmptyHolder(ViewGroup parent);

	protected abstract int getSearchLength();
	protected abstract int getItemSize();

	public abstract int getMinSymbolsForSearch();

	/**
	 * Holder with no bound fields, used for rows whose views need no lookup.
	 */
	protected static class FakeHolder extends RecyclerView.ViewHolder {

		FakeHolder(View itemView) {
			super(itemView);
		}
	}

	public interface Listener {

		void onItemClick(Object item);

		void deleteItem(String item);

		void fillSearch(String item);

		Context getContext();
	}
}
