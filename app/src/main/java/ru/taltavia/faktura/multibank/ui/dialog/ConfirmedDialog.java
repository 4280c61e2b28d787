/*
 * Builds a confirmation alert whose message comes from one of three places. If the arguments hold
 * HTML, that HTML is shown with tappable links. Otherwise the message comes from the target
 * fragment through Host, and a substring of it may be made clickable so that taps call back
 * onSpanClick. With no target, a fixed string is shown. The positive button dismisses the dialog
 * and then presses back on the activity as many times as the host asks, or once when there is no
 * target.
 */
package ru.taltavia.faktura.multibank.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.OtpClickableSpan;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;

public class ConfirmedDialog extends BaseAnalyticDialog {

	/**
	 * Argument key for HTML text; a non-empty value takes priority over anything Host supplies.
	 */
	public static final String HTML_TEXT = "confirmHtml";

	/**
	 * Implemented by the target fragment, which supplies the message, the part of it to make
	 * clickable, the click callback and how many back steps follow confirmation.
	 */
	public interface Host {

		void onSpanClick();

		int getBackStepCountAfterConfirm();

		String getConfirmMessage();

		String getClickableSpanText();

	}

	/**
	 * Set in onCreateDialog and null when there is no target fragment; both click handlers check
	 * it before use.
	 */
	protected Host target;

	@NonNull
	@Override
	public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
		Analytics.logScreen(getClass().getSimpleName());
		target = (Host) getTargetFragment();
		if (getTargetFragment() != null) {
			Analytics.logEvent("CdD_" + getTargetFragment().getClass()
					.getSimpleName());
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(R.string.ab_title);
		View view = View.inflate(getActivity(), R.layout.dialog_confirmed, null);
		TextView messageView = view.findViewById(R.id.message);
		Bundle args = getArguments();
		String spanText;
		// The assignment inside the condition leaves the HTML in spanText; if the arguments are
		// missing or the value is empty, the else branch reassigns spanText.
		if (args != null && !TextUtils.isEmpty(spanText = args.getString(HTML_TEXT))) {
			//noinspection deprecation
			messageView.setText(UiUtils.getHtmlFromString(spanText));
			messageView.setMovementMethod(LinkMovementMethod.getInstance());
		} else {
			String message;
			if (target == null) {
				message = getString(R.string.doc_complete);
				spanText = null;
			} else {
				message = target.getConfirmMessage();
				spanText = target.getClickableSpanText();
			}
			if (TextUtils.isEmpty(spanText)) {
				messageView.setText(message);
			} else {
				// The SPANNABLE buffer type makes getText return a Spannable, so the cast below
				// works and the span can be set in place.
				messageView.setText(message, TextView.BufferType.SPANNABLE);
				Spannable text = (Spannable) messageView.getText();
				// Only the first occurrence is used: message "Code sent. Resend" with span text
				// "Resend" gives position 11, so characters 11 to 17 become clickable.
				int position = message.indexOf(spanText);
				if (position != -1) {
					messageView.setMovementMethod(LinkMovementMethod.getInstance());
					text.setSpan(new OtpClickableSpan() {
								@Override
								public void onClick(View widget) {
									if (target != null) {
										target.onSpanClick();
									}
								}
							},
							position, position + spanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					// A transparent highlight keeps a tap on the span from leaving a coloured
					// background behind.
					messageView.setHighlightColor(Color.TRANSPARENT);
				} else {
					// If the span text is not in the message, the text stays plain and both
					// strings are logged for analytics.
					Bundle extras = new Bundle();
					extras.putString("confirmMessage", message);
					extras.putString("span", spanText);
					Analytics.logEvent("Span not found in ConfirmedDialog", extras);
				}
			}
		}
		builder.setPositiveButton(R.string.positive, (d, i) -> {
					sendAnalyticsDialogEvent("positive_click");
					// The activity is read before dismiss, and the back presses below use that
					// reference.
					FragmentActivity activity = getActivity();
					dismiss();
					// A host value of 2 gives two back presses, and 0 or a negative value gives
					// none.
					int stepCount = target == null ? 1 : target.getBackStepCountAfterConfirm();
					while (stepCount-- > 0) {
						if (activity != null) {
							activity.onBackPressed();
						}
					}
				}
		);
		builder.setView(view);
		return builder.create();
	}

	@Override
	public String getTitleAnalytics() {
		return getString(R.string.ab_title);
	}

	@Override
	public String getTextAnalytics() {
		TextView text = null;
		if (getDialog() != null) {
			text = (TextView) getDialog().findViewById(R.id.message);
		}
		// Before the dialog exists, or if it lacks the message view, analytics gets a fixed fallback
		// string instead of the shown text.
		return (text != null) ? text.getText().toString() : getString(R.string.application_complete);
	}

	@Override
	public boolean isCustomAnalyticsAction() {
		return true;
	}

}
