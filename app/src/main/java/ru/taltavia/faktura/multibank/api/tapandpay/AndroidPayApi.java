/*
 * Wraps the Google Play services TapAndPay client as static helpers around one shared
 * GoogleApiClient, which init builds and connects; once connected, it rebroadcasts wallet data
 * changes locally under CHANGE_CALLBACK. Token status is resolved in two stages: needRequestStatus
 * answers from client and card state alone, and only when it returns null does requestTokenStatus
 * query each stored token, which getFullTokenStatus combines. Tokenizing goes through
 * getActiveWalletId, getStableHardwareId and pushTokenizeRequest, whose wallet screens report back
 * through onActivityResult to the current Host. The await calls block the calling thread until the
 * library answers.
 */
package ru.taltavia.faktura.multibank.api.tapandpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tapandpay.TapAndPay;
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.BannerContainer;
import ru.taltavia.faktura.multibank.model.Card;
import ru.taltavia.faktura.multibank.model.CardType;
import ru.taltavia.faktura.multibank.ui.FragmentHelper;
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity;
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.CardDetailFragment;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.StringUtils;
import ru.taltavia.faktura.multibank.util.UiUtils;

public class AndroidPayApi {

    /**
     * Both values are read from resources when the class first loads, so the application context
     * must already exist by then; an empty WALLET_PROVIDER makes init return without creating a
     * client.
     */
    public static final String CLIENT_APP_ID = FakturaApp.getAppContext().getString(R.string.wallet_client_app_id);
    public static final String WALLET_PROVIDER = FakturaApp.getAppContext().getString(R.string.wallet_android_provider);

    /**
     * Sentinel statuses at the int extremes, checked by the predicates below alongside TapAndPay
     * states; ERROR means the client is missing or disconnected or a query failed, UNAVAILABLE
     * means the card is not allowed in the wallet.
     */
    private static final int TOKEN_STATE_ERROR = Integer.MIN_VALUE;
    public static final int TOKEN_STATE_UNAVAILABLE = Integer.MAX_VALUE;

    /**
     * Network and token provider codes for CardType.MIR, used where no TapAndPay constant is
     * referenced; getCardNetwork and getTsp return them.
     */
    private static final int CARD_NETWORK_MIR = 13;
    private static final int TOKEN_PROVIDER_MIR = 16;

    /**
     * Request codes passed to createWallet and pushTokenize; onActivityResult handles only results
     * carrying one of these two.
     */
    private static final int REQUEST_CREATE_WALLET = 8654;
    private static final int REQUEST_PUSH_TOKENIZE = 1278;

    /**
     * Preference key; any stored value other than 0 hides the promo.
     */
    private static final String PROMO_VISIBLE = "android_promo_visible";
    public static final String CHANGE_CALLBACK = "tpchcal";

    // Status code returned when the user has no active wallet yet
    private static final int STATUS_NO_ACTIVE_WALLET = 15002;

    /**
     * Shared client, null until init runs; isPromoVisible and needRequestStatus report a missing
     * or disconnected client instead of using it.
     */
    private static GoogleApiClient googleApiClient;

    /**
     * Synchronized so concurrent callers cannot build two clients, and later calls return at once;
     * the application context keeps the client from holding the activity.
     */
    public synchronized static void init(final FragmentActivity activity) {
        if (googleApiClient != null || TextUtils.isEmpty(WALLET_PROVIDER)) return;

        googleApiClient = new GoogleApiClient.Builder(activity.getApplicationContext()).addApi(TapAndPay.TAP_AND_PAY_API).build();

        FakturaApp.crashlytics.log("AndroidPayApi:init, googleApiClient = " + googleApiClient);

        googleApiClient.registerConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(Bundle bundle) {
                FakturaApp.crashlytics.log("AndroidPayApi:init:onConnected");
                // Registered from onConnected, once the client is connected; each data change
                // becomes a local broadcast with action CHANGE_CALLBACK for listeners in the app.
                TapAndPay.TapAndPay_2.registerDataChangedListener(googleApiClient, () ->
                        LocalBroadcastManager.getInstance(FakturaApp.getAppContext()).sendBroadcast(new Intent(CHANGE_CALLBACK)));
            }

            @Override
            public void onConnectionSuspended(int i) {

            }
        });
        // Connecting is asynchronous, so until onConnected runs isConnected is false and
        // needRequestStatus returns TOKEN_STATE_ERROR.
        googleApiClient.connect();
    }

    public static boolean isPromoVisible() {
        // True only while the preference is unset or 0 and the client is connected.
        return FakturaApp.getPrefs().getInt(PROMO_VISIBLE, 0) == 0 && googleApiClient != null && googleApiClient.isConnected();
    }

    /**
     * Used to tell whether a status needs no further tokenizing action: tokenized cards and failed
     * queries both qualify.
     */
    public static boolean isTokenizedOrError(int tokenStatus) {
        return isTokenized(tokenStatus) || tokenStatus == TOKEN_STATE_ERROR;
    }

    /**
     * Only a plain untokenized state allows starting tokenization, so ERROR and UNAVAILABLE never
     * do.
     */
    public static boolean canTokenize(int tokenStatus) {
        return tokenStatus == TapAndPay.TOKEN_STATE_UNTOKENIZED;
    }

    /**
     * Any state other than untokenized and the two sentinels counts as tokenized.
     */
    public static boolean isTokenized(int tokenStatus) {
        return tokenStatus != TapAndPay.TOKEN_STATE_UNTOKENIZED
                && tokenStatus != TOKEN_STATE_ERROR
                && tokenStatus != TOKEN_STATE_UNAVAILABLE;
    }

    /**
     * Returns a final status without querying the library, or null when the card has tokens that
     * must be checked one by one. The connection check comes first, so a disconnected client
     * reports ERROR even for a card that cannot be added.
     */
    public static Integer needRequestStatus(Card card) {
        if (googleApiClient == null || !googleApiClient.isConnected()) {
            return TOKEN_STATE_ERROR;
        }
        if (!card.isCanAddToAndroidPay()) return TOKEN_STATE_UNAVAILABLE;
        if (card.getAndroidPayTokens() == null) return TapAndPay.TOKEN_STATE_UNTOKENIZED;
        return null;
    }

    /**
     * Checks tokens in list order and returns the first tokenized status; failures are only
     * logged. Example: tokens [a, b] where a returns ERROR and b a tokenized state gives b's
     * state; if both fail, or the list is empty, the result is untokenized.
     */
    public static int requestTokenStatus(Card card) {
        List<String> androidPayTokens = card.getAndroidPayTokens();
        if (androidPayTokens == null) return TapAndPay.TOKEN_STATE_UNTOKENIZED;
        final int tsp = AndroidPayApi.getTsp(card);
        for (String token : androidPayTokens) {
            int status = requestTokenStatus(tsp, token);
            if (AndroidPayApi.isTokenized(status)) {
                return status;
            } else {
                FakturaApp.crashlytics.log("DROID-10107, AndroidPayApi:106, status = " + status);
            }
        }
        FakturaApp.crashlytics.log("DROID-10107, AndroidPayApi:108, allTokensBad!!!!");
        return TapAndPay.TOKEN_STATE_UNTOKENIZED;
    }

    private static int requestTokenStatus(int tsp, String token) {
        // Blocks until the library answers; a missing or unsuccessful status maps to
        // TOKEN_STATE_ERROR.
        TapAndPay.GetTokenStatusResult tokenStatus = TapAndPay.TapAndPay_2.getTokenStatus(googleApiClient, tsp, token).await();
        if (tokenStatus.getStatus() == null || !tokenStatus.getStatus().isSuccess()) {
            return TOKEN_STATE_ERROR;
        } else {
            return tokenStatus.getTokenStatus().getTokenState();
        }
    }

    /**
     * Queries tokens only when needRequestStatus gives no final answer.
     */
    public static int getFullTokenStatus(Card card) {
        Integer tokenStatus = needRequestStatus(card);
        return tokenStatus == null ? requestTokenStatus(card) : tokenStatus;
    }

    /**
     * Success returns the wallet id. On the no-active-wallet code with a current activity, it
     * starts wallet creation, whose result reaches onActivityResult under REQUEST_CREATE_WALLET,
     * and returns defWalletId at once; every other outcome returns null.
     */
    public static String getActiveWalletId(String defWalletId) {
        FakturaApp.crashlytics.log("AndroidPayApi:getActiveWalletId, googleApiClient = " + googleApiClient);
        TapAndPay.GetActiveWalletIdResult result = TapAndPay.TapAndPay_2.getActiveWalletId(googleApiClient).await();
        FakturaApp.crashlytics.log("AndroidPayApi:getActiveWalletId, result = " + result);
        if (result.getStatus() != null) {
            if (result.getStatus().isSuccess()) {
                return result.getActiveWalletId();
            } else if (result.getStatus().getStatusCode() == STATUS_NO_ACTIVE_WALLET) {
                FakturaApp.crashlytics.log("AndroidPayApi:getActiveWalletId, result = " + result.getStatus().getStatusMessage() + ", statusCode = " + result.getStatus().getStatusCode());
                BaseActivity activity = FakturaApp.getInstance().getCurrentBaseActivity();
                if (activity != null) {
                    TapAndPay.TapAndPay_2.createWallet(googleApiClient, activity, REQUEST_CREATE_WALLET);
                    return defWalletId;
                }
            }
        }
        FakturaApp.crashlytics.log("AndroidPayApi:getActiveWalletId, result = null");
        return null;
    }

    public static String getStableHardwareId() {
        // Blocks for the id and returns it only on success, otherwise null.
        TapAndPay.GetStableHardwareIdResult stableHardwareIdResult = TapAndPay.TapAndPay_2.getStableHardwareId(googleApiClient).await();
        if (stableHardwareIdResult.getStatus() != null) {
            FakturaApp.crashlytics.log("AndroidPayApi:getStableHardwareId, result = " + stableHardwareIdResult.getStatus().getStatusMessage() + ", statusCode = " + stableHardwareIdResult.getStatus().getStatusCode());
            if (stableHardwareIdResult.getStatus().isSuccess()) {
                return stableHardwareIdResult.getStableHardwareId();
            }
        }
        return null;
    }

    /**
     * Returns false without launching anything when the opaque payload is null or empty or no
     * activity is current. Otherwise it launches the push flow and returns true; the outcome
     * arrives later in onActivityResult under REQUEST_PUSH_TOKENIZE.
     */
    public static boolean pushTokenizeRequest(String name, String last4, int network, int tsp, CardTokenizationData data) {
        byte[] opaquePaymentCard = data.getOpaquePaymentData();
        if (opaquePaymentCard != null && opaquePaymentCard.length != 0) {
            FakturaApp.crashlytics.log("AndroidPayApi:pushTokenizeRequest, opc not empty");
        }
        BaseActivity activity = FakturaApp.getInstance().getCurrentBaseActivity();
        if (activity != null) {
            FakturaApp.crashlytics.log("AndroidPayApi:pushTokenizeRequest, activity != null");
        }

        if (opaquePaymentCard == null || opaquePaymentCard.length == 0 || activity == null)
            return false;

        final PushTokenizeRequest request = new PushTokenizeRequest
                .Builder()
                .setOpaquePaymentCard(opaquePaymentCard) // obtained from ISSUER's tokenization service
                .setNetwork(network) // network - See TapAndPay card_network_* constants
                .setTokenServiceProvider(tsp) // issuer token service provider identifier - See TapAndPay token service providers
                .setDisplayName(name)     // Optional issuer and card art display name
                .setLastDigits(last4)             // Optional credential/card last digits
                .setUserAddress(data.getAddress())   // Optional card billing address
                .build();
        FakturaApp.crashlytics.log("AndroidPayApi:pushTokenizeRequest, request build");
        TapAndPay.TapAndPay_2.pushTokenize(googleApiClient, activity, request, REQUEST_PUSH_TOKENIZE);
        return true;
    }

    /**
     * Card types outside the three handled here give 0; getTsp keeps the same mapping for token
     * providers, and requestTokenStatus relies on it.
     */
    public static int getCardNetwork(Card card) {
        int cardNetwork = 0; // Set as an unknown network
        if (card.getType() == CardType.MASTERCARD) { // card's a MasterCard
            cardNetwork = TapAndPay.CARD_NETWORK_MASTERCARD;
        } else if (card.getType() == CardType.VISA) { // card's a Visa
            cardNetwork = TapAndPay.CARD_NETWORK_VISA;
        } else if (card.getType() == CardType.MIR) { // card's a Mir
            cardNetwork = CARD_NETWORK_MIR;
        }
        return cardNetwork;
    }

    public static int getTsp(Card card) {
        int cardNetwork = 0; // Set as an unknown token provider
        if (card.getType() == CardType.MASTERCARD) { // card's a MasterCard
            cardNetwork = TapAndPay.TOKEN_PROVIDER_MASTERCARD;
        } else if (card.getType() == CardType.VISA) { // card's a Visa
            cardNetwork = TapAndPay.TOKEN_PROVIDER_VISA;
        } else if (card.getType() == CardType.MIR) { // card's a Mir
            cardNetwork = TOKEN_PROVIDER_MIR;
        }
        return cardNetwork;
    }

    /**
     * Returns true when the request code belongs to this class, meaning the result was consumed,
     * and false so the caller can handle other codes; provisionHost may be null and is checked
     * before each use.
     */
    public static boolean onActivityResult(FragmentActivity activity, int requestCode, int resultCode) {
        FakturaApp.crashlytics.log("requestCode = " + requestCode + "resultCode" + resultCode);
        Host provisionHost = FragmentHelper.getProvisionHostToAndroid(activity);
        if (requestCode == REQUEST_PUSH_TOKENIZE || requestCode == REQUEST_CREATE_WALLET) {
            if (resultCode == Activity.RESULT_OK) {
                // OK success response
                if (requestCode == REQUEST_PUSH_TOKENIZE) {
                    // A successful push hides the wallet promo banner through a local broadcast,
                    // then notifies the host.
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(BannerContainer.hideAndroidBannerIntent());
                    UiUtils.showCenterToast(activity, R.string.add_to_android_pay_success);
                    FakturaApp.crashlytics.log("AndroidPayApi:onActivityResult REQUEST_PUSH_TOKENIZE");
                    if (provisionHost != null) provisionHost.provisionToAndroidSuccess();
                    if (provisionHost instanceof CardDetailFragment)
                        ((CardDetailFragment) provisionHost).sendAnalyticsEvent(true, false, StringUtils.getEnglishLocaleString(R.string.add_to_android_pay_success));
                } else {
                    // After wallet creation returns OK, the host's provisionCardToAndroid is
                    // called.
                    if (provisionHost != null) provisionHost.provisionCardToAndroid();
                }
                recordFail(requestCode, resultCode);
            } else if (resultCode != Activity.RESULT_CANCELED) {
                recordFail(requestCode, resultCode);
                SimpleDialogFragment.createBuilder(activity).setMessage(R.string.add_to_android_pay_error).show();
                if (provisionHost instanceof CardDetailFragment)
                    ((CardDetailFragment) provisionHost).sendAnalyticsEvent(false, false, StringUtils.getEnglishLocaleString(R.string.add_to_android_pay_error));
            }
            if (resultCode == Activity.RESULT_CANCELED && provisionHost instanceof CardDetailFragment)
                ((CardDetailFragment) provisionHost).sendAnalyticsEvent(false, true, "canceled_by_user");
            return true;
        }
        return false;
    }

    private static void recordFail(int requestCode, int resultCode) {
        // Records a non-fatal exception carrying both codes so the result appears in crash
        // reporting.
        FakturaApp.crashlytics.recordException(new RuntimeException("AndroidPayApi:onActivityResult " + requestCode + " " + resultCode));
    }

    /**
     * Implemented by screens that start provisioning; FragmentHelper finds the current one for
     * onActivityResult.
     */
    public interface Host {

        void provisionToAndroidSuccess();

        void provisionCardToAndroid();
    }
}
