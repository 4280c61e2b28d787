/*
 * Runs a server-backed payment search from the toolbar's SearchView. Typing or submitting passes
 * the query to the inherited onSearchTextChanged, and getRequest builds a SearchPaymentsRequest
 * whose listener stores the parsed SearchPaymentsResult in searchResult. The anonymous adapter
 * reads that field to size and bind its rows. searchView is assigned only in onCreateOptionsMenu,
 * so getSearchString returns an empty string until the menu exists, while fillSearch and
 * onItemClick use it directly. Collapsing the search action clears requestList and goes back, and
 * on first creation the fragment softly asks for the contacts permission.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.SearchPaymentsRequest;
import ru.taltavia.faktura.multibank.model.PaymentItem;
import ru.taltavia.faktura.multibank.model.SearchPaymentsResult;
import ru.taltavia.faktura.multibank.ui.activity.MainActivity;
import ru.taltavia.faktura.multibank.ui.adapter.SearchByServerAdapter;
import ru.taltavia.faktura.multibank.util.analytics.PermissionAnalyticEvent;
import ru.taltavia.faktura.multibank.util.permissions.PermissionUtils;
import ru.taltavia.faktura.network.request.Request;

public class SearchPaymentFragment extends SearchByServerFragment
		implements MenuItem.OnActionExpandListener, PermissionUtils.Host {
	/**
	 * Returned by getRecentKey as the key for this screen's recent searches.
	 */
	private static final String RECENT_SEARCH = "recent_search_set";
	private SearchView searchView;

	/**
	 * Last result delivered by PaymentsRequestListener; it is null until the first response
	 * arrives, and the adapter then reports zero items.
	 */
	private SearchPaymentsResult searchResult;

	public static SearchPaymentFragment newInstance() {
		return new SearchPaymentFragment();
	}

	@Override
	protected Request getRequest(@NonNull String query) {
		return new SearchPaymentsRequest(query)
				.addListener(new PaymentsRequestListener(this));
	}

	@Override
	protected String getSearchString() {
		// The query is trimmed, so "  ab " has length 2 and stays below the adapter's 3-symbol
		// minimum.
		return searchView == null ? "" : searchView.getQuery().toString().trim();
	}

	@Override
	protected SearchByServerAdapter getAdapter() {
		// The anonymous adapter reads searchResult and getSearchString on each call, so counts and
		// bindings follow the latest response and the current query text.
		return new SearchByServerAdapter(this) {
			@Override
			protected int getSearchLength() {
				return getSearchString().length();
			}

			@Override
			protected int getItemSize() {
				return searchResult == null ? 0 : searchResult.size();
			}

			@Override
			protected RecyclerView.ViewHolder getEmptyHolder(ViewGroup parent) {
				return new EmptyViewHolder(inflater.inflate(R.layout.empty_no_btn, parent, false));
			}

			@Override
			protected RecyclerView.ViewHolder getItemHolder(ViewGroup parent) {
				return new PaymentHolder(inflater.inflate(R.layout.item_search_result, parent, false));
			}

			@Override
			public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
				switch (getItemViewType(position)) {
					case -1:
						String s = getSearchString();
						// Short all-digit queries get the INN-specific message: "1234" gives
						// no_payments_by_inn, while "12345" or "12a" gives no_objects. An empty
						// string also passes isDigitsOnly.
						boolean isInn = s.length() < 5 && TextUtils.isDigitsOnly(s);
						((EmptyViewHolder) holder).setText(isInn ? R.string.no_payments_by_inn : R.string.no_objects);
						break;
					case 2:
						// The adapter position is used unchanged as the index into searchResult.
						PaymentItem item = searchResult.get(position);
						((PaymentHolder) holder).setData(item);
						break;
					default:
						super.onBindViewHolder(holder, position);
				}
			}

			@Override
			public int getMinSymbolsForSearch() {
				// Minimum length of the trimmed query, as returned by getSearchLength.
				return 3;
			}
		};
	}

	@Override
	protected int getLayout() {
		return R.layout.payment_search_list;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View action = super.onCreateView(inflater, container, savedInstanceState);
		View emptyView = viewState.getEmptyView();
		if (emptyView != null) {
			// Tapping the empty view acts like collapsing the search: it clears requestList and
			// goes back.
			emptyView.setOnClickListener(v -> onMenuItemActionCollapse(null));
		}
		// Asked only on a fresh creation, so recreating from saved state, for example on rotation,
		// does not prompt again.
		if (savedInstanceState == null) {
			PermissionUtils.softCheckPermissionWithIgnoringResult(this, getPermission());
		}
		return action;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
	                                       @NonNull int[] grantResults) {
		// The outcome is logged for analytics before PermissionUtils handles it.
		PermissionAnalyticEvent.sendPermissionEvent(permissions, grantResults, getAnalyticsFragmentName());
		PermissionUtils.onRequestPermissionsResult(this, requestCode, grantResults);
	}

	@Override
	protected String getRecentKey() {
		return RECENT_SEARCH;
	}

	@Override
	protected int getRecentSize() {
		return 15;
	}

	@Override
	public void fillSearch(String item) {
		// With submit false, only onQueryTextChange fires, which calls onSearchTextChanged(item,
		// false) rather than the submit path; clearFocus then drops focus from the field.
		searchView.setQuery(item, false);
		searchView.clearFocus();
	}


	/**
	 * Static nested listener that reaches the fragment only through the owner passed to its base.
	 * setBundle writes searchResult and lastResultString, then calls onContentChanged so the
	 * adapter re-reads them.
	 */
	@SuppressWarnings("FieldCanBeLocal")
	protected static class PaymentsRequestListener
			extends InsteadOfContentRequestListener<SearchPaymentFragment> {
		PaymentsRequestListener(SearchPaymentFragment owner) {
			super(owner, null);
		}

		@Override
		public void setBundle(Bundle resultData) {
			// If the parcel is missing, searchResult and lastResultString both become null.
			fragment.searchResult = resultData.getParcelable("com.ftc.faktura.extra.PaymentsResponse");
			fragment.lastResultString = fragment.searchResult == null
					? null : fragment.searchResult.getSearchString();
			fragment.onContentChanged();
		}

		@Override
		public int getType() {
			return 3;
		}
	}

	/**
	 * Row shown when there is nothing to list; the adapter sets its text from a string resource.
	 */
	protected static class EmptyViewHolder extends RecyclerView.ViewHolder {
		TextView text;

		EmptyViewHolder(View itemView) {
			super(itemView);
			text = itemView.findViewById(R.id.empty_text);
		}

		void setText(@StringRes int text) {
			this.text.setText(text);
		}
	}

	@Override
	public void onItemClick(Object item) {
		super.onItemClick(item);
		searchView.clearFocus();
		// Every clicked item is cast to PaymentItem. An item without a form fragment, or a
		// detached fragment, only clears search focus.
		Fragment f = ((PaymentItem) item).getFormFragment();
		MainActivity activity = (MainActivity) getActivity();
		if (f != null && activity != null) {
			activity.replaceLastFragment(f);
		}
	}

	protected static class PaymentHolder extends RecyclerView.ViewHolder {
		TextView type, name;

		PaymentHolder(View itemView) {
			super(itemView);
			type = itemView.findViewById(R.id.subtitle);
			name = itemView.findViewById(R.id.title);
		}

		void setData(PaymentItem item) {
			type.setText(item.getTypeName());
			name.setText(item.getName());
			itemView.setTag(item);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Removes any items already in the menu so that only the search menu remains.
		menu.clear();
		inflater.inflate(R.menu.menu_search, menu);
		MenuItem mSearch = menu.findItem(R.id.action_search);
		searchView = (SearchView) mSearch.getActionView();
		searchView.setQueryHint(getString(R.string.action_search_payment));
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				searchView.clearFocus();
				onSearchTextChanged(query, true);
				// Returning false lets SearchView also run its default submit handling.
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				onSearchTextChanged(newText, false);
				return false;
			}
		});
		// The view is expanded before the expand listener is attached, so this first expansion
		// never reaches onMenuItemActionExpand.
		mSearch.expandActionView();
		mSearch.setOnActionExpandListener(this);
	}

	@Override
	public boolean onMenuItemActionExpand(MenuItem item) {
		return true;
	}

	@Override
	public boolean onMenuItemActionCollapse(MenuItem item) {
		// Collapsing the search closes the whole screen rather than just the search field.
		requestList.clear();
		onBackPressed();
		return true;
	}

	@Override
	public void action() {

	}

	@Override
	public Fragment getFragment() {
		return this;
	}

	@Override
	public String getPermission() {
		return Manifest.permission.READ_CONTACTS;
	}

	@Override
	public int getDeniedText() {
		return R.string.perm_search_contacts;
	}
}
