// Part of the plain stand-in for play-services-tapandpay (which no registry serves): the API as it
// is where no wallet service can be reached.
package com.google.android.gms.tapandpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest;
import com.google.android.gms.tapandpay.issuer.TokenStatus;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.Set;

/**
 * Answers TapAndPay as if no wallet service could be reached: the three queries complete at once
 * with an API_NOT_CONNECTED status and null data, createWallet, pushTokenize and
 * registerDataChangedListener do nothing, and a Client built through API reports API_UNAVAILABLE
 * when asked to connect.
 */
final class UnavailableTapAndPay implements TapAndPay {
    private static final Status UNAVAILABLE =
            new Status(CommonStatusCodes.API_NOT_CONNECTED, "Tap and Pay is not available here");

    static final Api<Api.ApiOptions.NoOptions> API = new Api<>("TapAndPay.API",
            new Api.AbstractClientBuilder<Client, Api.ApiOptions.NoOptions>() {
                @Override
                public Client buildClient(Context context, Looper looper, ClientSettings settings,
                                          Api.ApiOptions.NoOptions options,
                                          GoogleApiClient.ConnectionCallbacks callbacks,
                                          GoogleApiClient.OnConnectionFailedListener failedListener) {
                    return new Client(looper);
                }

                @Override
                public Client buildClient(Context context, Looper looper, ClientSettings settings,
                                          Api.ApiOptions.NoOptions options,
                                          com.google.android.gms.common.api.internal.ConnectionCallbacks callbacks,
                                          com.google.android.gms.common.api.internal.OnConnectionFailedListener failedListener) {
                    return new Client(looper);
                }
            }, new Api.ClientKey<>());

    @Override
    public PendingResult<GetTokenStatusResult> getTokenStatus(GoogleApiClient client, int tokenServiceProvider, String token) {
        return PendingResults.immediatePendingResult(new GetTokenStatusResult() {
            @Override public Status getStatus() { return UNAVAILABLE; }
            @Override public TokenStatus getTokenStatus() { return null; }
        });
    }

    @Override
    public PendingResult<GetActiveWalletIdResult> getActiveWalletId(GoogleApiClient client) {
        return PendingResults.immediatePendingResult(new GetActiveWalletIdResult() {
            @Override public Status getStatus() { return UNAVAILABLE; }
            @Override public String getActiveWalletId() { return null; }
        });
    }

    @Override
    public PendingResult<GetStableHardwareIdResult> getStableHardwareId(GoogleApiClient client) {
        return PendingResults.immediatePendingResult(new GetStableHardwareIdResult() {
            @Override public Status getStatus() { return UNAVAILABLE; }
            @Override public String getStableHardwareId() { return null; }
        });
    }

    @Override
    public void createWallet(GoogleApiClient client, Activity activity, int requestCode) {
    }

    /**
     * Starts nothing, so the activity never receives a result under requestCode, unlike the
     * library, where this call opens the push-provisioning flow that reports back to that
     * activity.
     */
    @Override
    public void pushTokenize(GoogleApiClient client, Activity activity, PushTokenizeRequest request, int requestCode) {
    }

    /** No wallet data ever changes, so the listener is never called. */
    @Override
    public void registerDataChangedListener(GoogleApiClient client, DataChangedListener listener) {
    }

    /** A connection that fails at once, reported on the client's looper: the service is unavailable. */
    static final class Client implements Api.Client {
        private final Looper looper;

        Client(Looper looper) {
            this.looper = looper;
        }

        @Override
        public void connect(BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
            new Handler(looper).post(() ->
                    callbacks.onReportServiceBinding(new ConnectionResult(ConnectionResult.API_UNAVAILABLE)));
        }

        @Override public void disconnect() { }
        @Override public void disconnect(String reason) { }
        @Override public boolean isConnected() { return false; }
        @Override public boolean isConnecting() { return false; }
        @Override public int getMinApkVersion() { return 0; }
        @Override public Intent getSignInIntent() { return null; }
        @Override public IBinder getServiceBrokerBinder() { return null; }
        @Override public String getEndpointPackageName() { return ""; }
        @Override public String getLastDisconnectMessage() { return null; }
        @Override public Set<Scope> getScopesForConnectionlessNonSignIn() { return Collections.emptySet(); }
        @Override public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) { }
        @Override public void getRemoteService(IAccountAccessor accessor, Set<Scope> scopes) { }
        @Override public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) { callbacks.onSignOutComplete(); }
        @Override public boolean providesSignIn() { return false; }
        @Override public boolean requiresAccount() { return false; }
        @Override public boolean requiresGooglePlayServices() { return false; }
        @Override public boolean requiresSignIn() { return false; }
        @Override public Feature[] getAvailableFeatures() { return new Feature[0]; }
        @Override public Feature[] getRequiredFeatures() { return new Feature[0]; }
    }
}
