/*
 * Shows the details of one cashback cheque passed in the arguments: its status, its date and three
 * sums, all labelled in rubles, on a read-only document layout that is shown at once.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.AdmitadCheque;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.ui.PropsHelper;
import ru.taltavia.faktura.multibank.ui.view.StateView;
import ru.taltavia.faktura.multibank.ui.view.ViewState;

public class AdmitadChequeFragment extends BaseFragment {

	private static final String DETAIL_KEY = "detail_record_key";

	public static Fragment newInstance(AdmitadCheque item) {
		AdmitadChequeFragment fragment = new AdmitadChequeFragment();
		Bundle args = new Bundle();
		args.putParcelable(DETAIL_KEY, item);
		fragment.setArguments(args);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_document_old, container, false);
		// Nothing is loaded, so the content is shown immediately instead of waiting in a loading
		// state.
		ViewState viewState = new ViewState(v, savedInstanceState, false);
		viewState.setContentShowImmediately();
		LinearLayout propsLayout = (LinearLayout) viewState.getContent().findViewById(R.id.props);
		PropsHelper props = new PropsHelper(propsLayout);
		StateView status = (StateView) viewState.getContent().findViewById(R.id.state);

		Bundle args = getArguments();
		// With no arguments or no cheque, the layout is returned with its fields left unfilled.
		AdmitadCheque admitadCheque = args == null ? null : args.getParcelable(DETAIL_KEY);
		if (admitadCheque != null) {
			status.setState(admitadCheque.getStatus());
			props.addPropsView(R.string.cashback_check_date, admitadCheque.getDate());
			// All three sums are labelled in rubles whatever the cheque holds.
			props.addDetailSum(R.string.cashback_check_amount, admitadCheque.getAmount(), Currency.RUB);
			props.addDetailSum(R.string.cashback_check_amount_recovered, admitadCheque.getAmountForRepayment(),
					Currency.RUB);
			props.addDetailSum(R.string.cashback_check_amount_approved, admitadCheque.getAmountRepayment(),
					Currency.RUB);
		}
		return v;
	}

	@Override
	public void setTitle() {
		// The title is fixed and does not depend on the cheque.
		setTitle(R.string.cashback_check_title);
	}
}
