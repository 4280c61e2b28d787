/*
 * Asks whether to delete one recent search value, showing the value as the title. The positive
 * button hands that value to the listener. That listener is the target fragment, or the activity
 * when no target is set. The negative button only dismisses.
 */
package ru.taltavia.faktura.multibank.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import ru.taltavia.faktura.multibank.R;

public class DeleteRecentDialog extends BaseAnalyticDialog {

	public interface OnDeleteListener {
		void onDelete(String recentSearch);
	}

	@NonNull
	public static DeleteRecentDialog newInstance(String value, Fragment target) {
		DeleteRecentDialog frag = new DeleteRecentDialog();
		frag.setTargetFragment(target, 42);
		Bundle args = new Bundle();
		args.putString("recent", value);
		frag.setArguments(args);
		return frag;
	}

	/**
	 * A target that does not implement the interface gives null; the activity is tried only when
	 * there is no target at all.
	 */
	protected OnDeleteListener getListener() {
		Fragment target = getTargetFragment();
		if (target != null) {
			if (target instanceof OnDeleteListener) {
				return (OnDeleteListener) target;
			}
		} else {
			Activity activity = getActivity();
			if (activity instanceof OnDeleteListener) {
				return (OnDeleteListener) activity;
			}
		}
		return null;
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
		final String recent = getArguments().getString("recent");
		return new AlertDialog.Builder(getActivity()).setTitle(recent)
				.setMessage(R.string.recent_search_delete)
				.setPositiveButton(android.R.string.yes, (d, i) -> {
					sendAnalyticsDialogEvent("positive_click");
					getListener().onDelete(recent);
				})
				.setNegativeButton(android.R.string.no, (d, i) -> {
					sendAnalyticsDialogEvent("negative_click");
					dismiss();
				})
				.create();
	}

	@Override
	public String getTitleAnalytics() {
		return getArguments().getString("recent");
	}

	@Override
	public String getTextAnalytics() {
		return getString(R.string.recent_search_delete);
	}

	@Override
	public boolean isCustomAnalyticsAction() {
		return true;
	}
}
