/*
 * Shows a confirmation screen for compensating one operation with loyalty cashback, and sends the
 * cashback request when the button is tapped. newInstance packs the operation and the account
 * currency into the fragment arguments, and onCreateView reads them back to fill in the amounts
 * and loyalty images. A tap sets needReturnToMainFragment, which changes what a later back press
 * does.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.koin.java.standalone.KoinJavaComponent;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.request.LoyaltyCashbackRequest;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.AdapterOperation;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.model.LoyaltySettings;
import ru.taltavia.faktura.multibank.storage.IGetMyFinancesPageInteractor;
import ru.taltavia.faktura.multibank.ui.BackInterface;
import ru.taltavia.faktura.multibank.ui.FragmentHelper;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;
import ru.taltavia.faktura.multibank.ui.view.ViewState;
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.image.ImageWorker;
import ru.taltavia.faktura.network.request.Request;

public class CompensationFragment extends DataDroidFragment implements View.OnClickListener, BackInterface {

	/**
	 * Bundle keys written by newInstance and read back in onCreateView; the two must stay in sync.
	 */
	private static final String COMPENSATE_OPERATION_KEY = "coopkey";
	private static final String ACCOUNT_CURRENCY_KEY = "acccurkey";

	private AdapterOperation operation;
	private ViewState viewState;
	private final IGetMyFinancesPageInteractor myFinancesInteractor = KoinJavaComponent.get(IGetMyFinancesPageInteractor.class);
	/**
	 * Stays false until the confirm button is tapped, and is never reset afterwards.
	 */
	private boolean needReturnToMainFragment = false;

	public static Fragment newInstance(AdapterOperation operation, Currency accountCurrency) {
		final Fragment fragment = new CompensationFragment();
		final Bundle args = new Bundle();
		args.putParcelable(COMPENSATE_OPERATION_KEY, operation);
		args.putParcelable(ACCOUNT_CURRENCY_KEY, accountCurrency);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final Bundle args = getArguments();
		// Assumes the arguments exist, so the fragment must be created through newInstance.
		operation = args.getParcelable(COMPENSATE_OPERATION_KEY);
		final Context context = getContext();
		final View view = View.inflate(context, R.layout.fragment_compensation, null);
		viewState = new ViewState(view, savedInstanceState, false);
		final View bonusContainer = view.findViewById(R.id.bonus_container);

		final SumTextView amountView = bonusContainer.findViewById(R.id.amount);
		final SumTextView bonusAmountView = bonusContainer.findViewById(R.id.bonus_amount);
		final ImageView bonusImageView = bonusContainer.findViewById(R.id.bonus_image);
		final ImageView bigBonusImageView = view.findViewById(R.id.big_bonus_image);

		// Settings are looked up for the currently selected bank; when none exist, the whole bonus
		// block is hidden and no sums or icons are set.
		final LoyaltySettings loyaltySettings = operation.getLoyaltySettings(BanksHelper.getSelectedBankId());

		if (loyaltySettings == null) {
			bonusContainer.setVisibility(View.GONE);
		} else {
			// The cashback sum is formatted in the account currency, while the bonus sum gets a
			// null currency.
			amountView.setSum(operation.getCashbackAmount(), (Currency) args.getParcelable(ACCOUNT_CURRENCY_KEY));
			bonusAmountView.setSum(operation.getBonusCashbackAmount(), null);

			// Without a context the colour cannot be resolved, so the bonus text and small icon
			// keep their layout defaults.
			if (context != null) {
				int color = loyaltySettings.getActiveColor(context);
				bonusAmountView.setTextColor(color);
				bonusImageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
			}
			// The inner call loads the list icon into the small image, and its return value is
			// passed as the first argument of the outer call, which loads the cashback picture
			// into the large image.
			ImageWorker.loadLoyaltyIcon(
					ImageWorker.loadLoyaltyIcon(null, loyaltySettings.getListIcon(), bonusImageView),
					loyaltySettings.getCashbackImage(), bigBonusImageView
			);
		}

		final Button btnConfirm = view.findViewById(R.id.btn);
		btnConfirm.setOnClickListener(this);
		return view;
	}

	@Override
	public void setTitle() {
		setTitle(R.string.compensate);
	}

	@Override
	public String getConfirmMessage() {
		return getString(R.string.compensate_success);
	}

	@Override
	public void onClick(View v) {
		Request request = new LoyaltyCashbackRequest(operation.getPfmOperationId());
		request.addListener(getVerifyListener());
		// The flag is set before the request is sent, so a later back press takes the custom path
		// whatever the request's outcome.
		needReturnToMainFragment = true;
		sendRequest(request);
	}

	@Override
	public ViewStateInterface getViewState() {
		return viewState;
	}

	@Override
	public boolean customBackBehaviour() {
		// Returning false leaves back handling to the caller when nothing was confirmed.
		if (!needReturnToMainFragment) return false;
		// Refreshes the finances page data and sends a local "up_his" broadcast before leaving for
		// the main screen. Returning true marks the back press as handled.
		myFinancesInteractor.update();
		LocalBroadcastManager.getInstance(FakturaApp.getAppContext()).sendBroadcast(new Intent("up_his"));
		FragmentHelper.backToMain(requireActivity());
		return true;
	}
}
