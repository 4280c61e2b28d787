/*
 * Lets the user pick a bank from two sections, the user's own banks and all others, each under a
 * header and narrowed by a filter string through the FilterDialog hooks. filterUser and filterAll
 * hold what is shown. The adapter flattens them into one list: the own header at position 0, then
 * the own banks, then the other header and the other banks. An empty section drops its header as
 * well. Selection is by bic: the previous choice is highlighted, and a tap passes name and bic to
 * the target fragment before going back.
 */
package ru.taltavia.faktura.multibank.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.MapBankInfo;
import ru.taltavia.faktura.multibank.util.UiUtils;

public class MapBankFilterDialog extends FilterDialog {
	private static final String LAST_SELECTED_ID_KEY = "last_selected_id_key";
	private static final String USER_FILTERED_ITEMS_KEY = "user_filtered_items_key";
	private static final String ALL_FILTERED_ITEMS_KEY = "all_filtered_items_key";
	private List<MapBankInfo> filterUser;
	private List<MapBankInfo> filterAll;
	/**
	 * Previously chosen bic, set in getSelectedPosition with null replaced so that equals can be
	 * called on it while binding.
	 */
	private String selectedKey;

	public static FilterDialog newInstance(ArrayList<MapBankInfo> user, ArrayList<MapBankInfo> all,
										   String title, @StringRes int emptyMessage, String bic) {
		FilterDialog dialog = new MapBankFilterDialog();
		Bundle args = getParams(title, emptyMessage);
		args.putString(LAST_SELECTED_ID_KEY, bic);
		args.putParcelableArrayList(USER_FILTERED_ITEMS_KEY, user);
		args.putParcelableArrayList(ALL_FILTERED_ITEMS_KEY, all);
		dialog.setArguments(args);
		return dialog;
	}

	private List<MapBankInfo> getUserItems() {
		return getArguments().getParcelableArrayList(USER_FILTERED_ITEMS_KEY);
	}

	private List<MapBankInfo> getAllItems() {
		return getArguments().getParcelableArrayList(ALL_FILTERED_ITEMS_KEY);
	}

	private String geLastSelectedKey() {
		return getArguments().getString(LAST_SELECTED_ID_KEY);
	}

	@Override
	public void onClick(View v) {
		Fragment fragment = getTargetFragment();
		if (fragment != null && fragment instanceof IFilteredListener) {
			MapBankInfo item = (MapBankInfo) v.getTag();
			((IFilteredListener) fragment).onMapItemClick(item.getName(), item.getBic());
			getActivity().onBackPressed();
		}
	}

	@Override
	protected void addAllItems() {
		filterUser = getUserItems();
		filterAll = getAllItems();
	}

	@Override
	protected void createFilteredList(String filter) {
		// Both sections use the same case-insensitive substring match on the name, so a section
		// can end up empty and lose its header.
		filterUser = new ArrayList<>(getUserItems().size());
		for (MapBankInfo filterItem : getUserItems()) {
			String name = filterItem.getName().toLowerCase();
			if (name.contains(filter.toLowerCase())) {
				filterUser.add(filterItem);
			}
		}
		filterAll = new ArrayList<>(getAllItems().size());
		for (MapBankInfo filterItem : getAllItems()) {
			String name = filterItem.getName().toLowerCase();
			if (name.contains(filter.toLowerCase())) {
				filterAll.add(filterItem);
			}
		}
	}

	@Override
	protected RecyclerView.Adapter getAdapter() {
		return new MapBankFilterAdapter(getContext());
	}

	@Override
	protected int getSelectedPosition() {
		selectedKey = geLastSelectedKey();
		if (selectedKey == null) {
			selectedKey = "";
		}
		int userCount = 0;
		if (filterUser != null && !filterUser.isEmpty()) {
			// The own section counts its banks plus one header row, and 0 when empty, matching
			// getItemCount and getItemViewType.
			userCount = filterUser.size() + 1;
			for (int i = 0; i < filterUser.size(); i++) {
				String key = filterUser.get(i).getBic();
				if (selectedKey.equals(key)) {
					// A bic found in both lists resolves to the own section, because that section
					// is searched first.
					return i + 1;
				}
			}
		}
		if (filterAll != null && !filterAll.isEmpty()) {
			// With two own banks userCount is 3 and the other header sits at position 3, so other
			// bank i lands at 4 + i.
			for (int i = 0; i < filterAll.size(); i++) {
				String key = filterAll.get(i).getBic();
				if (selectedKey.equals(key)) {
					// skip the user section and the header of the other banks
					return userCount + i + 1;
				}
			}
		}
		return -1;
	}

	protected class MapBankFilterAdapter extends RecyclerView.Adapter {
		private LayoutInflater inflater;

		private MapBankFilterAdapter(Context context) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getItemCount() {
			// Each non-empty section adds its banks plus its header: two own banks and three other
			// banks give 3 + 4 = 7 rows.
			int count = 0;
			if (filterUser != null && !filterUser.isEmpty()) {
				count += filterUser.size() + 1;
			}
			if (filterAll != null && !filterAll.isEmpty()) {
				count += filterAll.size() + 1;
			}
			return count;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// View type 1 is a header, inflated from header_dark with no click listener; any other
			// type is a clickable bank row.
			if (viewType != 1) {
				View view = inflater.inflate(R.layout.item, parent, false);
				view.setOnClickListener(MapBankFilterDialog.this);
				return new MapBankFilterDialog.Holder(view, android.R.id.text1);
			} else {
				return new MapBankFilterDialog.Holder(inflater.inflate(R.layout.header_dark, parent, false), R.id.header_name);
			}
		}

		/**
		 * Returns a String for the two headers and a MapBankInfo for bank rows; with no own banks
		 * userCount is 0, so position 0 becomes the other header.
		 */
		protected Object getItem(int position) {
			int userCount = 0;
			if (filterUser != null && !filterUser.isEmpty()) {
				userCount += filterUser.size() + 1;
			}
			if (position < userCount) {
				if (position == 0) {
					return getContext().getString(R.string.map_filter_own_title);
				}
				return filterUser.get(position - 1);
			} else if (position == userCount) {
				return getContext().getString(R.string.map_filter_other_title);
			} else {
				return filterAll.get(position - userCount - 1);
			}
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			Holder h = (Holder) holder;
			Object item = getItem(position);
			if (getItemViewType(position) != 1) {
				MapBankInfo mapBankInfo = (MapBankInfo) item;
				h.name.setText(mapBankInfo.getName());
				boolean selected = (selectedKey.equals(mapBankInfo.getBic()));
				h.name.setTextColor(selected ? UiUtils.ACCENT_TEXT : UiUtils.PRIMARY_TEXT);
				UiUtils.setBackgroundResource(h.name, selected ? R.drawable.selectable_account_bg : R.drawable.selectable_item_bg);
				h.itemView.setTag(mapBankInfo);
			} else {
				h.name.setText(item.toString());
			}
		}

		@Override
		public int getItemViewType(int position) {
			int userCount = 0;
			if (filterUser != null && !filterUser.isEmpty()) {
				userCount = filterUser.size() + 1;
			}
			// Position 0 is a header in every case: the own header when own banks exist, otherwise
			// the other header, since userCount is then 0 as well.
			if (position == 0 || userCount == position) {
				return 1;
			}
			return 0;
		}
	}


	protected static class Holder extends RecyclerView.ViewHolder {
		TextView name;

		/**
		 * The text view id differs by row kind: text1 for banks and header_name for headers.
		 */
		public Holder(View itemView, @IdRes int nameResId) {
			super(itemView);
			name = (TextView) itemView.findViewById(nameResId);
		}
	}

	public interface IFilteredListener {
		void onMapItemClick(String name, String bic);
	}
}
