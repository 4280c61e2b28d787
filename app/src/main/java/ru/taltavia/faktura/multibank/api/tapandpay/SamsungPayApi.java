/*
 * Keeps process-wide Samsung Pay state in two static fields, a status code and a list of last-four
 * digits of cards already in the wallet, and answers per-card questions from them. init either
 * restores both fields from a saved Bundle or asks the SDK for the status, and when that status is
 * 2 it fetches the wallet's cards through updateCardsStatus. Provisioning runs doWalletInfo, whose
 * wallet user id and device id go to the current Host, and addCard, which records the new digits
 * and notifies the Host and the banner. saveState writes the fields back so a later init can skip
 * the SDK query, and every SDK object is built with the partner info from getPartnerInfo.
 */
package ru.taltavia.faktura.multibank.api.tapandpay;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.samsung.android.sdk.samsungpay.v2.PartnerInfo;
import com.samsung.android.sdk.samsungpay.v2.SamsungPay;
import com.samsung.android.sdk.samsungpay.v2.SpaySdk;
import com.samsung.android.sdk.samsungpay.v2.StatusListener;
import com.samsung.android.sdk.samsungpay.v2.card.AddCardInfo;
import com.samsung.android.sdk.samsungpay.v2.card.AddCardListener;
import com.samsung.android.sdk.samsungpay.v2.card.CardManager;
import com.samsung.android.sdk.samsungpay.v2.card.GetCardListener;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.BannerContainer;
import ru.taltavia.faktura.multibank.model.Card;
import ru.taltavia.faktura.multibank.model.CardType;
import ru.taltavia.faktura.multibank.ui.FragmentHelper;
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.UiUtils;

public class SamsungPayApi {
	/**
	 * Bundle key for the saved status; the digit list is saved beside it under "samsung_fpans".
	 */
	private static final String SPAY_STATUS = "samsung_status";
	private static final String PROMO_VISIBLE = "samsung_promo_visible";

	/**
	 * Read from resources when the class loads, so the application context must already exist on
	 * first use; an empty value makes init skip the SDK status query.
	 */
	public static final String WALLET_PROVIDER = FakturaApp.getAppContext().getString(R.string.wallet_samsung_provider);

	private static final String SERVICE_ID = FakturaApp.getAppContext().getString(R.string.wallet_samsung_service_id);
	private static final String ISSUER = FakturaApp.getAppContext().getString(R.string.wallet_samsung_issuer);
	/**
	 * Marker status set by activateSamsungPay so that needRequestStatus can tell a caller to query
	 * the status again.
	 */
	private static final int ACTIVATE_WAS_STARTED = Integer.MIN_VALUE;

	/**
	 * Null means no status is known yet, and every predicate below treats null as not ready.
	 */
	private static Integer status;
	/**
	 * Last four digits of wallet cards; stays null until the first card fetch, a restore or a
	 * successful addCard.
	 */
	private static ArrayList<String> fPans;

	public static synchronized void init(final FragmentActivity activity, Bundle bunlle) {
		// A saved status takes precedence; only when none is present is the SDK queried, and then
		// status stays null until the listener fires.
		status = bunlle != null && bunlle.containsKey(SPAY_STATUS)
				? bunlle.getInt(SPAY_STATUS) : null;
		if (status != null) {
			// May restore null if saveState ran while the list was still null.
			fPans = bunlle.getStringArrayList("samsung_fpans");
		} else {
			if (!TextUtils.isEmpty(WALLET_PROVIDER)) {
				final Context appCtx = activity.getApplicationContext();
				final SamsungPay samsung = new SamsungPay(appCtx, getPartnerInfo());
				samsung.getSamsungPayStatus(new StatusListener() {
					@Override
					public void onSuccess(int status, Bundle bundle) {
						// When the SDK reports 1, the stored value is the bundle's "errorReason"
						// instead; for example a reason of -356 is stored as -356, which later
						// enables the activation branch of canTokenizeOrActivate.
						SamsungPayApi.status = status == 1
								? bundle.getInt("errorReason") : status;
						// Only status 2 triggers the card fetch.
						if (SamsungPayApi.status == 2) {
							updateCardsStatus(activity);
						}

					}

					@Override
					public void onFail(int errorCode, Bundle errorData) {
						SamsungPayApi.status = errorCode;
					}
				});
			}
		}
	}

	public static boolean isPromoVisible() {
		// True until closePromo writes -1 to the preference, and only for status 2 or -356.
		return FakturaApp.getPrefs().getInt(PROMO_VISIBLE, 0) == 0
				&& status != null && (status == 2 || status == -356);
	}

	public static void closePromo() {
		FakturaApp.getPrefs().edit().putInt(PROMO_VISIBLE, -1).apply();
	}

	public static boolean canTokenizeOrActivate(Card card) {
		// True either when the card can be tokenized now or when status is -356 and the card is
		// eligible.
		return canTokenize(card)
				|| (status != null && status == -356 && card.isCanAddToAndroidPay());
	}

	public static boolean canTokenize(Card card) {
		// The card needs non-empty last four digits that are absent from fPans; a null fPans,
		// meaning cards have not been fetched, gives false.
		return status != null && status == 2 && card.isCanAddToAndroidPay() && fPans != null
				&& !TextUtils.isEmpty(card.getLast4Pan())
				&& !fPans.contains(card.getLast4Pan());
	}

	/**
	 * Same conditions as canTokenize except that the digits must be present in fPans.
	 */
	public static boolean isTokenized(Card card) {
		return status != null && status == 2 && card.isCanAddToAndroidPay() && fPans != null
				&& !TextUtils.isEmpty(card.getLast4Pan())
				&& fPans.contains(card.getLast4Pan());
	}

	public static boolean isTokenizedOrError(Card card) {
		return isError() || isTokenized(card);
	}

	public static boolean isError() {
		// Also true while status holds the ACTIVATE_WAS_STARTED marker.
		return status == null || status != 2 || fPans == null;
	}

	public static boolean needRequestStatus() {
		return status != null && status == ACTIVATE_WAS_STARTED;
	}

	public static void activateSamsungPay(Context ctx) {
		// Set before activation starts, so needRequestStatus returns true afterwards until init or
		// the status listener replaces the value.
		status = ACTIVATE_WAS_STARTED;
		new SamsungPay(ctx.getApplicationContext(), getPartnerInfo()).activateSamsungPay();
	}

	public static void updateCardsStatus(final FragmentActivity activity) {
		// Does nothing unless status is 2.
		if (status != null && status == 2) {
			final Bundle cardInfo = new Bundle();
			cardInfo.putString("issuerName", ISSUER);
			CardManager manager = new CardManager(activity.getApplicationContext(), getPartnerInfo());
			manager.getAllCards(cardInfo, new GetCardListener() {
				@Override
				public void onSuccess(List<com.samsung.android.sdk.samsungpay.v2.card.Card> cardList) {
					int size = cardList == null ? 0 : cardList.size();
					// A new list replaces the old one, so digits added by addCard survive only if
					// the wallet also returns that card. Example: an active card ending 1234 and
					// an EXPIRED one ending 5678 give [1234].
					fPans = new ArrayList<>(size);
					if (size > 0) {
						for (com.samsung.android.sdk.samsungpay.v2.card.Card card : cardList) {
							if (!"EXPIRED".equals(card.getCardStatus())
									&& card.getCardInfo() != null) {
								fPans.add(card.getCardInfo().getString("last4Fpan"));
							}
						}
					}
					// The Host refreshes its icons only after the list is rebuilt, so its
					// predicate calls see the new digits.
					Host host = FragmentHelper.getProvisionHostToSamsung(activity);
					if (host != null) {
						host.updateSamsungPayIcons();
					}
				}

				@Override
				public void onFail(int errorCode, Bundle bundle) {
					//todo Как обрабатывать такое?
				}
			});
		}
	}

	public static void doWalletInfo(Context context) {
		ArrayList<String> param = new ArrayList<>();
		param.add("walletUserId");
		param.add("deviceId");
		// Progress is shown before the asynchronous call, and both callbacks hide it again.
		updateHostViewState(true);

		SamsungPay samsung = new SamsungPay(context.getApplicationContext(), getPartnerInfo());
		samsung.getWalletInfo(param, new StatusListener() {
			@Override
			public void onSuccess(int status, Bundle bundle) {
				// The Host is looked up from the current activity when the callback runs, not from
				// the context passed in.
				Host host = FragmentHelper.getProvisionHostToSamsung(FakturaApp.getInstance().getCurrentBaseActivity());
				if (bundle == null) {
					// A null bundle takes the failure path, which hides progress and shows the
					// error toast.
					onFail(0, null);
					return;
				}
				if (host != null) {
					updateHostViewState(false);
					host.provisionCardToSamsung(
							bundle.getString("walletUserId"),
							bundle.getString("deviceId"));
				}
			}

			@Override
			public void onFail(int i, Bundle bundle) {
				updateHostViewState(false);
				UiUtils.showToast(FakturaApp.getAppContext(), R.string.add_to_samsung_pay_error, Toast.LENGTH_LONG);
			}
		});
	}

	public static void addCard(final String type, final String provider, final String fPan, final String opc) {
		final FragmentActivity activity = FakturaApp.getInstance().getCurrentBaseActivity();
		// With no current activity nothing happens and no progress is shown.
		if (activity == null) {
			return;
		}
		updateHostViewState(true);
		// The card manager is created and called on the UI thread of the current activity.
		activity.runOnUiThread(() -> {
			Bundle bundle = new Bundle();
			bundle.putString("provisionPayload", opc);
			AddCardInfo info = new AddCardInfo(type, provider, bundle);
			CardManager manager = new CardManager(activity, getPartnerInfo());
			manager.addCard(info, new AddCardListener() {
				@Override
				public void onSuccess(int status, com.samsung.android.sdk.samsungpay.v2.card.Card card) {
					// Created here if the card fetch has not run yet.
					if (fPans == null) {
						fPans = new ArrayList<>(2);
					}
					// After this, isTokenized is true for any card whose last four digits equal
					// fPan.
					fPans.add(fPan);

					updateHostViewState(false);
					Host host = FragmentHelper.getProvisionHostToSamsung(activity);
					if (host != null) {
						host.provisionToSamsungSuccess();
					}
					// Tells the banner container to hide the Samsung banner.
					LocalBroadcastManager.getInstance(activity).sendBroadcast(BannerContainer.hideSamsungBannerIntent());
					UiUtils.showCenterToast(activity, R.string.add_to_samsung_pay_success);
				}

				@Override
				public void onProgress(int i, int i1, Bundle bundle) {
				}

				@Override
				public void onFail(int i, Bundle bundle) {
					//todo как обрабатывать ошибку?
					updateHostViewState(false);
					UiUtils.showToast(activity, R.string.add_to_samsung_pay_error, Toast.LENGTH_LONG);
				}
			});
		});
	}

	private static PartnerInfo getPartnerInfo() {
		Bundle bundle = new Bundle();
		// APP2APP service type and issuer name, used for every SDK object this class creates.
		bundle.putString("PartnerServiceType", SpaySdk.ServiceType.APP2APP.toString());
		bundle.putString("issuerName", ISSUER);
		return new PartnerInfo(SERVICE_ID, bundle);
	}

	/**
	 * return fixed provider value Visa or Mastercard
	 */
	public static String getCardTokenizationProvider(Card card) {
		// Any type other than Mastercard or Visa gives null.
		if (card.getType() == CardType.MASTERCARD) {
			return "MC";
		} else if (card.getType() == CardType.VISA) {
			return "VI";
		}
		return null;
	}

	public static void saveState(Bundle out) {
		// Nothing is written while status is null, so a restore then runs the SDK query again;
		// fPans is written even when null.
		if (status != null) {
			out.putInt(SPAY_STATUS, status);
			out.putStringArrayList("samsung_fpans", fPans);
		}
	}

	public static void updateHostViewState(boolean isShowProgress) {
		Host host = FragmentHelper.getProvisionHostToSamsung(FakturaApp.getInstance().getCurrentBaseActivity());
		// Does nothing when there is no Host or it has no view state.
		if (host != null && host.getViewState() != null) {
			if (isShowProgress) {
				host.getViewState().progressShow();
			} else {
				host.getViewState().progressHide();
			}
		}
	}

	/**
	 * Implemented by the screen that FragmentHelper.getProvisionHostToSamsung returns; this class
	 * calls it to continue provisioning, report success, refresh icons and toggle progress.
	 */
	public interface Host {
		void provisionCardToSamsung(String walletUserId, String deviceId);

		void provisionToSamsungSuccess();

		void updateSamsungPayIcons();

		ViewStateInterface getViewState();
	}
}
