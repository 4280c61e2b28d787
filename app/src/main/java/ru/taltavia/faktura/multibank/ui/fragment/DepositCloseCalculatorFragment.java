/*
 * Fetches and shows the amounts a deposit would pay out if closed on a chosen date. onCreateView
 * reads the deposit id from the arguments and wires the date control to setRequest. It then either
 * redraws a result restored from saved state or sends a DepositAmountOnCloseRequest.
 * FormRequestListener receives the reply, stores it in depositAmountOnClose and calls setData,
 * which builds the amount rows and comment or shows an empty-state message. The result is written
 * back to the state bundle so that a recreated fragment can skip the request.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.DepositAmountOnCloseRequest;
import ru.taltavia.faktura.multibank.model.DepositAmountOnClose;
import ru.taltavia.faktura.multibank.model.forms.DateControl;
import ru.taltavia.faktura.multibank.ui.view.DepositCloseAmountView;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

public class DepositCloseCalculatorFragment extends DataDroidFragment {
	private static final String DEPOSIT_ID = "dep_id";
	/**
	 * Supplies the date sent with every request; its callback reruns setRequest, so a date change
	 * leads to a new fetch.
	 */
	private DateControl dateControl;

	public static DepositCloseCalculatorFragment newInstance(long depositId) {
		Bundle args = new Bundle();
		args.putLong(DEPOSIT_ID, depositId);
		DepositCloseCalculatorFragment fragment = new DepositCloseCalculatorFragment();
		fragment.setArguments(args);
		return fragment;
	}

	private long depositId;
	private ViewState viewState;
	private LinearLayout content;
	private TextView comment;
	/**
	 * Last loaded result, or null when nothing has arrived or the reply carried none; setData
	 * treats null as "no calculation".
	 */
	private DepositAmountOnClose depositAmountOnClose;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle arguments = getArguments();
		depositId = arguments.getLong(DEPOSIT_ID);

		View rootView = inflater.inflate(R.layout.fragment_deposit_close_calculator, container, false);
		viewState = new ViewState(rootView, savedInstanceState, true);

		content = viewState.getContent().findViewById(R.id.container);
		comment = viewState.getContent().findViewById(R.id.comment);

		dateControl = rootView.findViewById(R.id.date);
		dateControl.setFragment(this);
		// Both the date control and the view fields must be assigned before the branch below,
		// because setData and setRequest use them right away.
		dateControl.setCallable(this::setRequest);

		// A restored non-null result is redrawn without network access; a missing or null saved
		// value falls back to a fresh request.
		if (savedInstanceState != null) {
			depositAmountOnClose = savedInstanceState.getParcelable("saved_bundle_data");
			if (depositAmountOnClose != null) {
				setData();
			} else {
				setRequest();
			}
		} else {
			setRequest();
		}
		return rootView;
	}

	@Override
	public void setTitle() {
		this.setTitle(R.string.payment_calculator);
	}

	protected void setData() {
		// A null result shows the advice to contact the bank instead of the content.
		if (depositAmountOnClose == null) {
			viewState.setEmptyShow(R.string.for_the_preliminary_calculation_contact_to_bank);
		} else {
			// Clears rows from a previous result so that redrawing after a date change does not
			// stack duplicates.
			content.removeAllViews();
			List<DepositAmountOnClose.Amount> amounts = depositAmountOnClose.getAmounts();
			if (amounts != null) {
				int size = amounts.size();
				for (int i = 0; i < size; i++) {
					DepositCloseAmountView view = new DepositCloseAmountView(getContext());
					// The second argument marks only the final row: with three amounts, i runs 0,
					// 1, 2 and only i == 2 passes true.
					view.setAmount(amounts.get(i), i == size - 1);
					content.addView(view);
				}
			}
			comment.setText(depositAmountOnClose.getComment());
			viewState.setContentShow();
		}
	}

	private void setRequest() {
		DepositAmountOnCloseRequest requestData = new DepositAmountOnCloseRequest(depositId, dateControl.getValue());
		requestData.addListener(new FormRequestListener(this));
		sendRequest(requestData);
	}

	@Override
	public ViewStateInterface getViewState() {
		return viewState;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// May store null; on restore that makes onCreateView send the request again.
		outState.putParcelable("saved_bundle_data", depositAmountOnClose);
	}

	@Override
	public void onScreenView() {
		Analytics.onScreenView("screen_calculator_close_deposit", null);
	}

	protected static class FormRequestListener extends InsteadOfContentRequestListener<DepositCloseCalculatorFragment> {
		FormRequestListener(DepositCloseCalculatorFragment depositCloseCalculatorFragment) {
			super(depositCloseCalculatorFragment, null);
		}

		@Override
		public void setBundle(Bundle resultData) {
			// A reply without this key leaves the field null, and setData then shows the empty
			// message.
			fragment.depositAmountOnClose = resultData.getParcelable("json/depositAmountOnClose");
			fragment.setData();
		}
	}
}
