/*
 * Base WebView client that writes each navigation and resource-load URL to the crash-reporting
 * log. It lets the deep-link handling in its superclass claim a URL first, and otherwise hands the
 * URL to the subclass's actionWithUrl. The request-based overload converts the request to a string
 * and reuses the string path, so both callback forms follow the same steps.
 */
package ru.taltavia.faktura.multibank.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import ru.taltavia.faktura.utils.FakturaLog;

public abstract class WebViewClientTlsCompat extends DeepLinkWebViewClient {
    public WebViewClientTlsCompat(String TAG) {
        super(TAG);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        FakturaApp.crashlytics.log("DROID-10448,WebViewClientTlsCompat:66, shouldOverrideUrlLoading url =  " + url);
        // A true result from the superclass ends handling, so actionWithUrl is not reached for
        // URLs the superclass already took.
        if (super.shouldOverrideUrlLoading(view, url)) return true;
        FakturaLog.d(WebViewClientTlsCompat.class.getSimpleName(), "shouldOverrideUrlLoading: " + url);
        FakturaApp.crashlytics.log("DROID-10448,WebViewClientTlsCompat:72, shouldOverrideUrlLoading, going in next step...");
        return actionWithUrl(url);
    }

    /**
     * Its result is returned to the WebView: true stops the WebView from loading the URL, and
     * false lets it load.
     */
    protected abstract boolean actionWithUrl(String url);

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        FakturaApp.crashlytics.log("DROID-10448,WebViewClientTlsCompat:79, shouldOverrideUrlLoading url = " + request.getUrl().toString());
        FakturaApp.crashlytics.log("DROID-10448,WebViewClientTlsCompat:80, shouldOverrideUrlLoading metod = " + request.getMethod());
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @SuppressWarnings("deprecation")
    @Override
    public WebResourceResponse shouldInterceptRequest(final WebView view, String url) {
        FakturaApp.crashlytics.log("DROID-10448,WebViewClientTlsCompat:101, shouldInterceptRequest, url = " + url);
        // Returning null leaves the request to the WebView's normal loading; this override only
        // logs the URL.
        return null;
    }

    public interface HtmlAnalyzer {
        void checkPage(String pageTitle, String url);
    }
}
