/*
 * Lets the user pick one item from a list that narrows as a filter string is typed, supplying the
 * FilterDialog hooks: the full list, the filtered list, the adapter and the position of the
 * previously chosen item. The items and the previous id come from the arguments. filterItems holds
 * what is currently shown, and the adapter reads it directly. A tap passes the item's name and id
 * to the target fragment and goes back.
 */
package ru.taltavia.faktura.multibank.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.Item;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

public class ItemsFilteredDialog extends FilterDialog {
	private static final String FILTERED_ITEMS_KEY = "filtered_items_key";
	private static final String LAST_SELECTED_ID_KEY = "last_selected_id_key";
	private List<Item> filterItems;
	/**
	 * Id highlighted in the list; it is assigned only in getSelectedPosition and stays -1 until
	 * then.
	 */
	private long selectedKey = -1;

	public static FilterDialog newInstance(ArrayList<Item> singleItemList, String title, @StringRes int emptyMessage, long id) {
		FilterDialog dialog = new ItemsFilteredDialog();
		Bundle args = getParams(title, emptyMessage);
		args.putParcelableArrayList(FILTERED_ITEMS_KEY, singleItemList);
		args.putLong(LAST_SELECTED_ID_KEY, id);
		dialog.setArguments(args);
		return dialog;
	}

	private List<Item> getSingleItems() {
		return getArguments().getParcelableArrayList(FILTERED_ITEMS_KEY);
	}

	private long getSelectedIdKey() {
		return getArguments().getLong(LAST_SELECTED_ID_KEY);
	}

	@Override
	public void onClick(View v) {
		Fragment fragment = getTargetFragment();
		if (fragment instanceof IFilteredListener) {
			// The tag is the Item bound to this row in onBindViewHolder; without a listening
			// target fragment a tap does nothing.
			Item item = (Item) v.getTag();
			((IFilteredListener) fragment).onItemClick(item.getName(), item.getId());
			getActivity().onBackPressed();
		}
	}

	@Override
	protected void addAllItems() {
		filterItems = getSingleItems();
	}

	@Override
	protected void createFilteredList(String filter) {
		// Case-insensitive substring match on the name: filter "ow" keeps "Lowland" because
		// "lowland" contains "ow", and an empty filter keeps every item.
		filterItems = new ArrayList<>(getSingleItems().size());
		for (Item filterItem : getSingleItems()) {
			String name = filterItem.getName().toLowerCase();
			if (name.contains(filter.toLowerCase())) {
				filterItems.add(filterItem);
			}
		}
	}

	@Override
	protected RecyclerView.Adapter getAdapter() {
		return new CheckedItemsAdapter(getContext());
	}

	@Override
	protected int getSelectedPosition() {
		// Returns an index within the currently filtered list, so a chosen item that the filter
		// hides gives -1.
		selectedKey = getSelectedIdKey();
		for (int i = 0; i < filterItems.size(); i++) {
			if (filterItems.get(i).getId() == selectedKey) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void onScreenView() {
		Analytics.onScreenView("screen_service_region", null);
	}

	protected class CheckedItemsAdapter extends RecyclerView.Adapter {
		private LayoutInflater inflater;

		private CheckedItemsAdapter(Context context) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getItemCount() {
			// Returns 0 until addAllItems or createFilteredList has filled filterItems.
			return filterItems == null ? 0 : filterItems.size();
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = inflater.inflate(R.layout.item, parent, false);
			view.setOnClickListener(ItemsFilteredDialog.this);
			return new Holder(view);
		}

		protected Item getItem(int position) {
			return filterItems.get(position);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			Holder h = (Holder) holder;
			Item item = getItem(position);
			h.name.setText(item.getName());
			// Highlighting compares ids rather than positions, so it stays right after filtering
			// shifts the rows.
			boolean selected = (selectedKey == item.getId());
			h.name.setTextColor(selected ? UiUtils.ACCENT_TEXT : UiUtils.PRIMARY_TEXT);
			UiUtils.setBackgroundResource(h.name, selected ? R.drawable.selectable_account_bg : R.drawable.selectable_item_bg);
			h.itemView.setTag(item);
		}
	}

	protected static class Holder extends RecyclerView.ViewHolder {
		TextView name;

		private Holder(View itemView) {
			super(itemView);
			name = (TextView) itemView.findViewById(android.R.id.text1);
		}
	}

	public interface IFilteredListener {
		void onItemClick(String itemName, long id);
	}
}
