// Plain stand-in for com.google.android.gms.tapandpay.TapAndPay (play-services-tapandpay, which no
// registry serves). There is no wallet service here: a GoogleApiClient with TAP_AND_PAY_API never
// connects (API_UNAVAILABLE), every query answers with a failed status (API_NOT_CONNECTED), and
// the calls that would open the wallet's screens open none.
package com.google.android.gms.tapandpay;

import android.app.Activity;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest;
import com.google.android.gms.tapandpay.issuer.TokenStatus;

public interface TapAndPay {
    int TOKEN_STATE_UNTOKENIZED = 1;

    int CARD_NETWORK_MASTERCARD = 3;
    int CARD_NETWORK_VISA = 4;

    int TOKEN_PROVIDER_MASTERCARD = 3;
    int TOKEN_PROVIDER_VISA = 4;

    Api<Api.ApiOptions.NoOptions> TAP_AND_PAY_API = UnavailableTapAndPay.API;

    /** The API's calls. */
    TapAndPay TapAndPay_2 = new UnavailableTapAndPay();

    PendingResult<GetTokenStatusResult> getTokenStatus(GoogleApiClient client, int tokenServiceProvider, String token);

    PendingResult<GetActiveWalletIdResult> getActiveWalletId(GoogleApiClient client);

    PendingResult<GetStableHardwareIdResult> getStableHardwareId(GoogleApiClient client);

    /** Would open the wallet's create screen, answering in onActivityResult with requestCode. */
    void createWallet(GoogleApiClient client, Activity activity, int requestCode);

    /** Would open the wallet's add-card screen, answering in onActivityResult with requestCode. */
    void pushTokenize(GoogleApiClient client, Activity activity, PushTokenizeRequest request, int requestCode);

    void registerDataChangedListener(GoogleApiClient client, DataChangedListener listener);

    interface DataChangedListener {
        void onDataChanged();
    }

    interface GetTokenStatusResult extends Result {
        /** Null unless the status is a success. */
        TokenStatus getTokenStatus();
    }

    interface GetActiveWalletIdResult extends Result {
        String getActiveWalletId();
    }

    interface GetStableHardwareIdResult extends Result {
        String getStableHardwareId();
    }
}
