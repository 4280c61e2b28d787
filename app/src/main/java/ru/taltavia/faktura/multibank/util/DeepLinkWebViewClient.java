/*
 * Handles link clicks in a WebView by sending recognized deep links to MainActivity and letting
 * the WebView load everything else itself, writing a crash-log line for each decision. Both
 * shouldOverrideUrlLoading overloads share one path: the WebResourceRequest form converts the
 * request to a URL string and delegates to the String form. Load and SSL errors go to analytics
 * tagged with the fragment name given at construction and the runtime class name, so subclasses
 * report under their own name.
 */
package ru.taltavia.faktura.multibank.util;

import android.app.Activity;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ru.taltavia.faktura.multibank.ui.activity.MainActivity;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.multibank.util.deeplink.DeepLinkUtils;

public class DeepLinkWebViewClient extends WebViewClient {

    /**
     * Protected so subclasses can read or replace the name that error events report.
     */
    protected String fragmentName;

    /**
     * @param fragmentName - fragment name reported to analytics when an error happens.
     */
    public DeepLinkWebViewClient(String fragmentName) {
        this.fragmentName = fragmentName;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A deep link whose context does not resolve to a MainActivity falls through and is logged
        // and loaded as an ordinary link.
        if (DeepLinkUtils.isFakturaLink(view.getContext(), url)) {
            Activity activity = UiUtils.getActivity(view.getContext());
            if (activity instanceof MainActivity) {
                MainActivity ma = (MainActivity) activity;
                ma.doAction(DeepLinkUtils.getIntent(url));

                FakturaApp.crashlytics.log( "DROID-10448, DeepLinkWebViewClient:25, shouldOverrideUrlLoading, this is deep link), url = " + url );
                return true;
            }
        }

        FakturaApp.crashlytics.log( "DROID-10448, DeepLinkWebViewClient:29, shouldOverrideUrlLoading, this is not deep link), url = " + url );
        // False means the WebView loads the URL in place, unlike DeepLinkOrExternalWebViewClient,
        // which passes non-deep links to ActionUtils.actionView.
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        FakturaApp.crashlytics.log("DROID-10448, DeepLinkWebViewClient:36, shouldOverrideUrlLoading, this is super metod, url = " + request.getUrl().toString() );

        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        Bundle params = new Bundle();
        params.putString("error_code", String.valueOf(error.getErrorCode()));
        params.putString("error_description", String.valueOf(error.getDescription()));
        params.putString("error_url", view.getUrl());
        params.putString("fragment_name", fragmentName);
        params.putString("client_name", this.getClass().getSimpleName());
        Analytics.logEvent("on_received_error", params);

        super.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The superclass default cancels the load before the event is logged.
        super.onReceivedSslError(view, handler, error);

        Bundle params = new Bundle();
        params.putString("error_code", String.valueOf(error.getPrimaryError()));
        params.putString("error_description", error.toString());
        params.putString("error_url", view.getUrl());
        params.putString("fragment_name", fragmentName);
        params.putString("client_name", this.getClass().getSimpleName());
        Analytics.logEvent("on_received_ssl_error", params);
    }
}
