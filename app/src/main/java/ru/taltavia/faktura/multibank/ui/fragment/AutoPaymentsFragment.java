/*
 * Shows the user's phone auto-payments as a swipeable list and opens PhoneAutoPaymentFormFragment
 * to edit a payment or, on an empty first list, to create one. A fresh start or pull-to-refresh
 * sends GetPhoneAutoPayListRequest, and PaymentsRequestListener passes the result to updateList,
 * which binds it in setData; after recreation the list is read back from the saved bundle instead.
 * A delete sends a request whose UpdateListener reloads the whole list. The fragment hands itself
 * to the form as its ListHost.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.GetPhoneAutoPayListRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.PhoneAutoPayRequest;
import ru.taltavia.faktura.multibank.model.PhoneAutoPay;
import ru.taltavia.faktura.multibank.model.PhoneAutoPayList;
import ru.taltavia.faktura.multibank.ui.adapter.AutoPaymentsAdapter;
import ru.taltavia.faktura.multibank.ui.inner.SwipeOpenItemTouchHelper;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

public class AutoPaymentsFragment extends DataDroidFragment implements SwipeRefreshLayout.OnRefreshListener,
		AutoPaymentsAdapter.OnActionListener, PhoneAutoPaymentFormFragment.ListHost {

	public static final String FIRST_PAGE_LOAD = "rpage_load";
	/**
	 * Null until a response arrives or a saved copy is restored; setData reads it, so it runs only
	 * after one of those.
	 */
	private PhoneAutoPayList phoneAutoPayList;
	private boolean firstLoad = true;
	private RecyclerView recyclerView;
	private SwipeOpenItemTouchHelper swipeHelper;
	private ViewState viewState;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		ViewGroup view = (ViewGroup)
				inflater.inflate(R.layout.fragment_auto_payments, container, false);

		viewState = new ViewState(view, savedInstanceState, true);

		viewState.settingSwipeRefreshLayout(R.id.content, savedInstanceState, this);

		recyclerView = view.findViewById(R.id.recycler);

		// A new fragment counts as the first load; after recreation the saved flag decides, and a
		// view rebuilt from the back stack keeps the current flag, so the empty-list form opens at
		// most once across recreation.
		if (savedInstanceState != null) {
			firstLoad = savedInstanceState.getBoolean(FIRST_PAGE_LOAD);
		}

		// Restoring the parceled list lets recreation rebind the adapter without a network call;
		// the key matches the one written in onSaveInstanceState.
		phoneAutoPayList = savedInstanceState == null
				? null
				: savedInstanceState.getParcelable("saved_bundle_data");

		if (phoneAutoPayList == null) {
			requestInfo(true);
		} else {
			// Passing the saved bundle lets the swipe helper restore its own state.
			setData(savedInstanceState);
		}
		return view;
	}

	@Override
	public void setTitle() {
		setTitle(R.string.auto_payments);
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh passes false, while the first load and the reload after a delete pass
		// true.
		requestInfo(false);
	}

	@Override
	public void requestInfo(boolean needShowViewStateOrProgression) {
		sendRequest(new GetPhoneAutoPayListRequest().addListener(new PaymentsRequestListener(this)),
				needShowViewStateOrProgression
		);
	}

	protected void updateList(PhoneAutoPayList phoneAutoPayList) {
		this.phoneAutoPayList = phoneAutoPayList;
		// A freshly loaded list passes null, so no old swipe state is applied to new rows.
		setData(null);
	}

	private void setData(Bundle savedInstanceState) {
		List<PhoneAutoPay> payList = phoneAutoPayList.getPhoneAutoPayList();
		// When the first list shown is empty or missing, the form opens with no item so one can be
		// created; clearing the flag stops later empty refreshes from opening it again.
		if (firstLoad && (payList == null || payList.isEmpty())) {
			innerClick(PhoneAutoPaymentFormFragment.newInstance(null, this, true));
			firstLoad = false;
		}
		recyclerView.setAdapter(new AutoPaymentsAdapter(this, phoneAutoPayList.getPhoneAutoPayList()));
		// A new helper is made on each bind, and it is the one whose state onSaveInstanceState
		// writes.
		swipeHelper = SwipeOpenItemTouchHelper.createOperationActionsHelper(recyclerView, savedInstanceState);
		viewState.setContentShow();
	}

	@Override
	public void deleteAutoPay(PhoneAutoPay item) {
		// The list is not changed locally; UpdateListener reloads it once the delete succeeds.
		sendRequest(PhoneAutoPayRequest.delete(item.getId())
				.addListener(new UpdateListener(this)));
	}

	@Override
	public void editAutoPay(PhoneAutoPay item) {
		innerClick(PhoneAutoPaymentFormFragment.newInstance(item, this, false));
	}

	@Override
	public void onOpen(PhoneAutoPay item) {
		editAutoPay(item);
	}

	@Override
	public ViewState getViewState() {
		return viewState;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(FIRST_PAGE_LOAD, firstLoad);
		outState.putParcelable("saved_bundle_data", phoneAutoPayList);
		// The helper exists only after the first bind, so a fragment saved while still loading
		// skips it.
		if (swipeHelper != null) {
			swipeHelper.onSaveInstanceState(outState);
		}
	}

	@Override
	public void onScreenView() {
		Analytics.onScreenView("screen_auto_payment", null);
	}

	protected static class PaymentsRequestListener
			extends InsteadOfContentRequestListener<AutoPaymentsFragment> {
		PaymentsRequestListener(AutoPaymentsFragment fr) {
			super(fr, null);
		}

		@Override
		public void setBundle(Bundle resultData) {
			// The parcel under this key becomes the new list and is bound at once.
			fragment.updateList(resultData.getParcelable("json/getPhoneAutoPayList"));
		}
	}

	protected static class UpdateListener
			extends OverContentRequestListener<AutoPaymentsFragment> {
		UpdateListener(AutoPaymentsFragment fr) {
			super(fr);
		}

		@Override
		public void setBundle(Bundle resultData) {
			// Refetches with true, as on first load.
			fragment.requestInfo(true);
		}
	}
}
