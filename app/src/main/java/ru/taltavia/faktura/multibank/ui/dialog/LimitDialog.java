/*
 * Displays one card limit for a period in a read-only dialog: the amount spent, the set limit,
 * what is left and the maximum. Each row is shown only when its value was passed. The period code
 * from the arguments supplies the title and the label above the figures. All sums share one
 * postfix and one rounding.
 */
package ru.taltavia.faktura.multibank.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.CardSecurity;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public class LimitDialog extends BaseAnalyticDialog {
	private static final String PERIOD_CODE = "period_code";
	private static final String CURRENT_LIMIT = "current";
	private static final String SET_LIMIT = "set";
	private static final String MAX_LIMIT = "max";
	private static final String POSTFIX = "postfix";
	private static final String ROUND_DECIMALS = "rd";

	public static DialogFragment newInstance(String periodCode, Double currentLimit, Double setLimit,
											 Double maxLimit, String postfix, int roundDecimals) {
		DialogFragment fragment = new LimitDialog();
		Bundle args = new Bundle();
		args.putString(PERIOD_CODE, periodCode);
		// Null values are left out of the bundle rather than stored, since getDouble gives 0 for a
		// missing key; containsKey later tells a missing value from a real zero.
		if (currentLimit != null) {
			args.putDouble(CURRENT_LIMIT, currentLimit);
		}
		if (setLimit != null) {
			args.putDouble(SET_LIMIT, setLimit);
		}
		if (maxLimit != null) {
			args.putDouble(MAX_LIMIT, maxLimit);
		}
		args.putString(POSTFIX, postfix);
		args.putInt(ROUND_DECIMALS, roundDecimals);
		fragment.setArguments(args);
		return fragment;
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		Context context = getContext();
		@SuppressLint("InflateParams")
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_limit_detail, null, false);
		if (args != null) {
			final CardSecurity.Period period = CardSecurity.Period.getPeriod(args.getString(PERIOD_CODE));

			// When the code resolves to no period, the title keeps its layout text and the hint
			// label below is not set.
			if (period != null) {
				TextView title = (TextView) view.findViewById(R.id.title);
				title.setText(period.getFullName());
			}

			// Counts the rows shown; the hint label is filled only when at least one row is
			// visible.
			int hintStringCount = 0;

			String postfix = args.getString(POSTFIX);
			int roundDecimals = args.getInt(ROUND_DECIMALS);
			if (args.containsKey(CURRENT_LIMIT)) {
				SumTextView current = (SumTextView) view.findViewById(R.id.spent_sum);
				current.setSum(args.getDouble(CURRENT_LIMIT), postfix, roundDecimals);
				hintStringCount++;
			} else {
				view.findViewById(R.id.spent).setVisibility(View.GONE);
			}
			if (args.containsKey(SET_LIMIT)) {
				SumTextView set = (SumTextView) view.findViewById(R.id.set_sum);
				set.setSum(
						args.getDouble(SET_LIMIT),
						postfix,
						roundDecimals
				);
				hintStringCount++;
			} else {
				view.findViewById(R.id.set).setVisibility(View.GONE);
			}

			// The remaining amount needs both figures and is clamped at zero: a set limit of 10000
			// with 12500 spent gives -2500, shown as 0.
			if (args.containsKey(CURRENT_LIMIT) && args.containsKey(SET_LIMIT)) {
				SumTextView left = (SumTextView) view.findViewById(R.id.left_sum);
				left.setSum(
						Math.max(
								0.0D,
								((args.getDouble(SET_LIMIT)) - (args.getDouble(CURRENT_LIMIT)))
						),
						postfix,
						roundDecimals
				);
				hintStringCount++;
			} else {
				view.findViewById(R.id.left).setVisibility(View.GONE);
			}

			if (args.containsKey(MAX_LIMIT)) {
				((SumTextView) view.findViewById(R.id.max_sum)).setSum(
						args.getDouble(MAX_LIMIT),
						postfix,
						roundDecimals);
				hintStringCount++;
			} else {
				view.findViewById(R.id.max).setVisibility(View.GONE);
			}

			if (hintStringCount > 0 && period != null) {
				((TextView) view.findViewById(R.id.hint)).setText(String.format("%s:", period.getName(context)));
			}
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setView(view);
		// A null listener still closes the dialog, because AlertDialog buttons dismiss it after a
		// click.
		builder.setPositiveButton(R.string.positive, null);
		return builder.create();
	}

	@Override
	public boolean isCustomAnalyticsAction() {
		return false;
	}
}
