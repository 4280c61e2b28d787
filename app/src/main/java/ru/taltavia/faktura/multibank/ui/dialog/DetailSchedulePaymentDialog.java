/*
 * Shows one loan schedule payment as a list of label and value rows, with no buttons. The payment
 * is passed in the arguments as a Parcelable. In onCreateDialog it is read back and each field is
 * added through PropsHelper into the card_props container of the detail layout. Rows appear in the
 * order they are added: date, sum, principal, interest, charges, early repayment and final
 * balance. Every amount is formatted by NumberUtils.formatSum.
 */
package ru.taltavia.faktura.multibank.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.LoanSchedulePayment;
import ru.taltavia.faktura.multibank.ui.PropsHelper;
import ru.taltavia.faktura.multibank.util.NumberUtils;

/**
 * Окно деталей платежей по кредиту
 */
public class DetailSchedulePaymentDialog extends BaseAnalyticDialog {

	private static final String DETAIL_SCHEDULE_PAYMENT_KEY = "detail_schedule_payment_key";

	@NonNull
	public static DetailSchedulePaymentDialog newInstance(LoanSchedulePayment loanSchedulePayment) {
		DetailSchedulePaymentDialog frag = new DetailSchedulePaymentDialog();
		Bundle args = new Bundle();
		args.putParcelable(DETAIL_SCHEDULE_PAYMENT_KEY, loanSchedulePayment);
		frag.setArguments(args);
		return frag;
	}

	@NonNull
	@SuppressLint("InflateParams")
	@Override
	public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
		// The payment is read back from the arguments under the same key that newInstance uses.
		LoanSchedulePayment loanSchedulePayment = getArguments().getParcelable(DETAIL_SCHEDULE_PAYMENT_KEY);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_detail, null, false);
		// Rows are appended to the card_props container, so their on-screen order follows the
		// order of the calls below.
		PropsHelper propsHelper = new PropsHelper((LinearLayout) view.findViewById(R.id.card_props));

		propsHelper.addPropsView(R.string.loans_schedule_date, loanSchedulePayment.getDate());
		propsHelper.addPropsView(R.string.loans_schedule_sum, NumberUtils.formatSum(loanSchedulePayment.getAmount()));
		propsHelper.addPropsView(R.string.loans_schedule_detail_principal_amount,
				NumberUtils.formatSum(loanSchedulePayment.getPrincipalAmount()));
		propsHelper.addPropsView(R.string.loans_schedule_detail_interest_amount,
				NumberUtils.formatSum(loanSchedulePayment.getInterestAmount()));

		// Charges and early repayment are boxed Double values, and each is passed unchanged to
		// formatSum.
		Double chargesAmount = loanSchedulePayment.getChargesAmount();
		Double earlyRepaymentAmount = loanSchedulePayment.getEarlyRepaymentAmount();
		propsHelper.addPropsView(R.string.loans_schedule_detail_charges_amount, NumberUtils.formatSum(chargesAmount));
		propsHelper.addPropsView(R.string.loans_schedule_detail_early_payment, NumberUtils.formatSum(earlyRepaymentAmount));

		propsHelper.addPropsView(R.string.loans_schedule_detail_final_balance, NumberUtils.formatSum(loanSchedulePayment.getFinalBalance()));

		builder.setView(view);
		return builder.create();
	}

	/**
	 * Unlike the other dialogs here, this one returns false and reports a fixed host fragment name
	 * to the base class.
	 */
	@Override
	public boolean isCustomAnalyticsAction() {
		return false;
	}

	@Override
	protected String getHostFragmentName() {
		return "LoanScheduleFragment";
	}
}
