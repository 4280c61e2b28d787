/*
 * Concrete search adapter whose query, results and bank-search flag all come from a Host. Result
 * rows use item_with_logo with the logo hidden, and the empty state is empty_no_btn restyled as
 * error text with no background. Clicks, recent searches and row counting follow the base adapter.
 */
package ru.taltavia.faktura.multibank.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.util.UiUtils;

public class SearchAddressAdapter extends SearchByServerAdapter {

	private final Host host;

	private boolean isSearchComboBox = false;

	public SearchAddressAdapter(Host host) {
		super(host);
		this.host = host;
	}

	@Override
	protected RecyclerView.ViewHolder getEmptyHolder(ViewGroup parent) {
		View view = inflater.inflate(R.layout.empty_no_btn, parent, false);
		UiUtils.setStyleCompat((TextView) view.findViewById(R.id.empty_text), R.style.ErrorPageText);
		UiUtils.setBackgroundCompat(view, null);
		return new FakeHolder(view);
	}

	@Override
	protected int getSearchLength() {
		// The Host's search string must be non-null.
		return host.getSearchString().length();
	}

	@Override
	protected int getItemSize() {
		return host.getItems() == null ? 0 : host.getItems().size();
	}

	@Override
	protected RecyclerView.ViewHolder getItemHolder(ViewGroup parent) {
		return new ItemHolder(inflater.inflate(R.layout.item_with_logo, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof ItemHolder) {
			((ItemHolder) holder).logoCardView.setVisibility(View.GONE);
		}
		// In search mode there is no title row, so the adapter position equals the index into the
		// Host's items.
		if (getItemViewType(position) != TYPE_ITEM) {
			super.onBindViewHolder(holder, position);
		} else {
			ComboboxAdapter.IItem item = host.getItems() == null ? null : host.getItems().get(position);
			((ItemHolder) holder).setData(item);
		}
	}

	@Override
	public int getMinSymbolsForSearch() {
		// The minimum query length is 2 for a combo box, otherwise 3 for bank search and 1 for
		// anything else.
		return isSearchComboBox ? 2 : (host.isBankSearch() ? 3 : 1);
	}

	public void setSearchComboBox(boolean searchComboBox) {
		isSearchComboBox = searchComboBox;
	}

	public interface Host extends Listener {

		String getSearchString();

		List<? extends ComboboxAdapter.IItem> getItems();

		boolean isBankSearch();
	}

	public static class ItemHolder extends RecyclerView.ViewHolder{

		CardView logoCardView;
		TextView name;
		TextView hint;

		ItemHolder(View itemView) {
			super(itemView);
			logoCardView = itemView.findViewById(R.id.logo_cardView);
			name = (TextView) itemView.findViewById(android.R.id.text1);
			hint = (TextView) itemView.findViewById(android.R.id.text2);
		}

		public void setData(ComboboxAdapter.IItem item) {
			// The tag carries the item so that the base onClick can pass it to onItemClick.
			itemView.setTag(item);
			name.setText(item.getName());
			// The hint is set only for HintItem and cleared for any other item.
			if (item instanceof ComboboxAdapter.HintItem) {
				hint.setText(((ComboboxAdapter.HintItem) item).getHint());
			} else {
				hint.setText(null);
			}
		}
	}
}
