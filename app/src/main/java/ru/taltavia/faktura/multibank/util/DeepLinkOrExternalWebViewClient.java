/*
 * Routes links clicked inside a WebView either into the app or out to another handler, and reports
 * page and SSL load errors to analytics. Links that DeepLinkUtils.isFakturaLink accepts become an
 * intent passed to MainActivity.doAction; all other links go to ActionUtils.actionView.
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

public class DeepLinkOrExternalWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (DeepLinkUtils.isFakturaLink(view.getContext(), url)) {
            Activity activity = UiUtils.getActivity(view.getContext());
            if (activity instanceof MainActivity) {
                MainActivity ma = (MainActivity) activity;
                ma.doAction(DeepLinkUtils.getIntent(url));
                return true;
            }
            // Returning false lets the WebView load the deep link itself when the hosting activity
            // is not a MainActivity.
            return false;
        }
        // Returning true after this keeps the WebView from also loading a link that was handed
        // elsewhere.
        ActionUtils.actionView(view.getContext(), url);
        return true;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        Bundle params = new Bundle();
        params.putString("error_code", String.valueOf(error.getErrorCode()));
        params.putString("error_description", String.valueOf(error.getDescription()));
        params.putString("error_url", view.getUrl());
        // The fragment name is fixed here, unlike DeepLinkWebViewClient, which takes it in its
        // constructor.
        params.putString("fragment_name", "FreeDocDetailFragment");
        params.putString("client_name", this.getClass().getSimpleName());
        Analytics.logEvent("on_received_error", params);

        super.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The superclass handles the SSL error before the event is logged; its default behaviour
        // cancels the load.
        super.onReceivedSslError(view, handler, error);

        Bundle params = new Bundle();
        params.putString("error_code", String.valueOf(error.getPrimaryError()));
        params.putString("error_description", error.toString());
        params.putString("error_url", view.getUrl());
        params.putString("fragment_name", "FreeDocDetailFragment");
        params.putString("client_name", this.getClass().getSimpleName());
        Analytics.logEvent("on_received_ssl_error", params);
    }
}
