/*
 * Shows a swipeable series of intro screens, each a picture with a caption, in a
 * DiscreteScrollView whose position drives a CirclePageIndicator. The same class works either as
 * an AlertDialog built in onCreateDialog or as a full-screen fragment built in onCreateView, and
 * isDialog records which path ran. The main button steps to the next screen and closes after the
 * last one. Closing goes to the host activity for the entry promo; otherwise it dismisses or goes
 * back and then tells the target fragment. On destroy it clears the preference flag named in the
 * arguments and restores the toolbar.
 */
package ru.taltavia.faktura.multibank.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.BackInterface;
import ru.taltavia.faktura.multibank.ui.FullScreen;
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity;
import ru.taltavia.faktura.multibank.ui.adapter.IntroAdapter;
import ru.taltavia.faktura.multibank.ui.view.CirclePageIndicator;
import ru.taltavia.faktura.multibank.ui.view.discretescrollview.DiscreteScrollView;
import ru.taltavia.faktura.multibank.ui.view.discretescrollview.ScaleTransformer;
import ru.taltavia.faktura.multibank.util.FakturaApp;

public class IntroDialog extends BaseAnalyticDialog implements View.OnClickListener, DiscreteScrollView.OnItemChangedListener, FullScreen, BackInterface {

	public static final boolean SHOW_PROMO = true;
	private static final String SHOW_FIRST_INTRO_KEY = "shfrst_introk";
	private static final String SHOW_FIRST_MAP_KEY = "sfrst_cmapthk";
	private static final String SHOW_FIRST_PAYMENT_KEY = "sfrst_cwpayhk";
	public static final String SHOW_FIRST_QR_TRANSFER_KEY = "sfrst_cwtranfer";
	public static final String SHOW_FIRST_QR_PAY_KEY = "sfrst_cwqrpayhk";
	private static final String ITEMS_KEY = "items_key";
	private static final String PREFS_KEY = "prefs_key";
	private static final String ENTRY_PROMO_KEY = "epr_key";
	private DiscreteScrollView recyclerView;
	private RecyclerView.Adapter adapter;
	private CirclePageIndicator indicator;
	/**
	 * Set only in onCreateDialog; false means the fragment is embedded in the activity, builds its
	 * own view, hides the toolbar and shows the top bar.
	 */
	private boolean isDialog;

	/**
	 * Marks the intro, map and payment intros as seen in one batch; the two QR flags are left
	 * untouched, so those intros can still appear.
	 */
	public static void userNotNeedPromo() {
		FakturaApp.getPrefs().edit()
				.putBoolean(SHOW_FIRST_INTRO_KEY, false)
				.putBoolean(SHOW_FIRST_MAP_KEY, false)
				.putBoolean(SHOW_FIRST_PAYMENT_KEY, false)
				.apply();
	}

	/**
	 * With no preference key the intro is shown on request and can be cancelled; a keyed first-run
	 * showing is made non-cancelable.
	 */
	public static IntroDialog newQrTransferScreens(String prefs) {
		ArrayList<IntroAdapter.IntroScreen> qrScreens = new ArrayList<>(2);
		qrScreens.add(new IntroAdapter.IntroScreen(R.drawable.ic_intro_qr_find_in_props, R.string.find_qr_code_in_props));
		qrScreens.add(new IntroAdapter.IntroScreen(R.drawable.ic_intro_qr_check_payment, R.string.check_order_by_qr));
		return IntroDialog.newInstance(qrScreens, prefs, prefs == null);
	}

	public static IntroDialog newQrPayScreens(String prefs) {
		ArrayList<IntroAdapter.IntroScreen> qrScreens = new ArrayList<>(3);
		qrScreens.add(new IntroAdapter.IntroScreen(R.drawable.ic_intro_qr_find, R.string.find_qr_code));
		qrScreens.add(new IntroAdapter.IntroScreen(R.drawable.ic_intro_qr_focus, R.string.focus_on_qr_code));
		qrScreens.add(new IntroAdapter.IntroScreen(R.drawable.ic_intro_qr_check_order, R.string.check_order_by_qr));
		return IntroDialog.newInstance(qrScreens, prefs, prefs == null);
	}

	public static IntroDialog newCashWithdrawalScreens(String prefs) {
		ArrayList<IntroAdapter.IntroScreen> cashWithdrawalScreens = new ArrayList<>(3);
		cashWithdrawalScreens.add(new IntroAdapter.IntroScreen(R.drawable.ic_intro_cash_withdrawal_1, R.string.cash_withdrawal_intro_1));
		cashWithdrawalScreens.add(new IntroAdapter.IntroScreen(R.drawable.ic_intro_cash_withdrawal_2, R.string.cash_withdrawal_intro_2));
		cashWithdrawalScreens.add(new IntroAdapter.IntroScreen(R.drawable.ic_intro_cash_withdrawal_3, R.string.cash_withdrawal_intro_3));
		// Unlike the QR variants, this intro is cancelable even when a preference key is given.
		return IntroDialog.newInstance(cashWithdrawalScreens, prefs, true);
	}

	/**
	 * Screens and key travel in the arguments bundle so they survive recreation; a null key means
	 * nothing is recorded on destroy.
	 */
	public static IntroDialog newInstance(ArrayList<IntroAdapter.IntroScreen> items, String prefsKey, boolean cancelable) {
		IntroDialog dialog = new IntroDialog();
		Bundle args = new Bundle();
		args.putParcelableArrayList(ITEMS_KEY, items);
		args.putString(PREFS_KEY, prefsKey);
		dialog.setArguments(args);
		dialog.setCancelable(cancelable);
		return dialog;
	}
	/**
	 * False when there are no arguments or the entry-promo flag is absent, so closing then takes
	 * the dismiss or back path.
	 */
	private boolean isEntryPromo() {
		Bundle args = getArguments();
		return args != null && args.getBoolean(ENTRY_PROMO_KEY);
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		// Must be set before initView runs, because initView hides the toolbar and shows the top
		// bar only when this is false.
		isDialog = true;
		builder.setView(initView());
		Dialog dialog = builder.create();
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		// DialogFragment creates the dialog before calling onCreateView, so in dialog mode the
		// content is already attached to the AlertDialog and is not built a second time here.
		return isDialog ? super.onCreateView(inflater, container, savedInstanceState) : initView();
	}

	private View initView() {
		View content = View.inflate(getContext(), R.layout.dialog_intro, null);
		if (!isDialog) {
			((BaseActivity) getActivity()).getToolbar().setVisibility(View.GONE);
			content.findViewById(R.id.top).setVisibility(View.VISIBLE);
		}
		content.findViewById(R.id.close_btn).setOnClickListener(this);
		content.findViewById(R.id.btn).setOnClickListener(this);
		Bundle args = getArguments();
		recyclerView = (DiscreteScrollView) content.findViewById(R.id.screens);
		recyclerView.setItemTransitionTimeMillis(100);
		recyclerView.addOnItemChangedListener(this);
		adapter = new IntroAdapter(getContext(), args.<IntroAdapter.IntroScreen>getParcelableArrayList(ITEMS_KEY));
		recyclerView.setAdapter(adapter);
		recyclerView.setItemTransformer(new ScaleTransformer.Builder().setMinScale(0.8f).build());
		indicator = (CirclePageIndicator) content.findViewById(R.id.indicator);
		indicator.setCount(adapter.getItemCount());
		return content;
	}

	@Override
	public void onCurrentItemChanged(@Nullable RecyclerView.ViewHolder viewHolder, int adapterPosition) {
		// Keeps the indicator in step with swipes; onClick reads the current screen back from the
		// indicator.
		indicator.setCurrentItem(adapterPosition);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.close_btn:
				sendAnalyticsDialogEvent("close");
				close();
				return;
			case R.id.btn:
				sendAnalyticsDialogEvent("button_click");
				// With three screens and the third showing, pos is 3, which is not below the
				// count, so the button closes instead of scrolling.
				int pos = indicator.getCurrentItem() + 1;
				if (pos < adapter.getItemCount()) {
					recyclerView.smoothScrollToPosition(pos);
				} else {
					close();
				}
		}
	}

	private void close() {
		FragmentActivity activity = getActivity();
		// The entry promo hands closing entirely to the host activity and neither dismisses nor
		// notifies the target fragment.
		if (isEntryPromo() && activity instanceof Host) {
			((Host) activity).onClosePromo();
		} else {
			if (isDialog) {
				dismiss();
			} else if (activity != null) {
				activity.onBackPressed();
			}
			// The target fragment is told only after the dismiss or back press has been issued.
			Fragment fragment = getTargetFragment();
			if (fragment instanceof Host) {
				((Host) fragment).onClosePromo();
			}
		}
	}

	@Override
	public boolean isCustomAnalyticsAction() {
		return true;
	}

	@Override
	public boolean customBackBehaviour() {
		// Returns true, meaning back was handled, only for the entry promo with a Host activity;
		// false leaves back to the default behaviour.
		FragmentActivity activity = getActivity();
		if (isEntryPromo() && activity instanceof Host) {
			((Host) activity).onClosePromo();
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onDestroy() {
		// Runs however the intro ended, so it is marked seen even after a back press; the toolbar
		// is made visible even in dialog mode, where it was never hidden.
		notShowApply();
		((BaseActivity) getActivity()).getToolbar().setVisibility(View.VISIBLE);
		super.onDestroy();
	}

	@Override
	public boolean isFullScreen() {
		return true;
	}

	private void notShowApply() {// снимаем флаг просмотра
		String key = null;
		Bundle args = getArguments();
		if (args != null) {
			key = args.getString(PREFS_KEY, null);
		}
		// A missing preference reads as true, so the flag is written only when it is not already
		// false; an empty or missing key writes nothing.
		if (!TextUtils.isEmpty(key) && FakturaApp.getPrefs().getBoolean(key, true)) {
			FakturaApp.getPrefs().edit().putBoolean(key, false).apply();
		}
	}

	/**
	 * Implemented by the activity for the entry promo, or by the target fragment, to learn that
	 * the intro was closed.
	 */
	public interface Host {
		void onClosePromo();
	}
}
