/*
 * Answers a page's request to open a new window by creating a fresh WebView with JavaScript, DOM
 * storage and multiple windows enabled, and handing it back through the message's
 * WebViewTransport.
 */
package ru.taltavia.faktura.multibank.util;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class InternalWebChromeClient extends WebChromeClient {

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        WebView webView = new WebView(view.getContext());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);
        settings.setUseWideViewPort(false);

        ((WebView.WebViewTransport) resultMsg.obj).setWebView(webView);
        // sendToTarget delivers the new WebView to the opener; returning true reports that a
        // window was created.
        resultMsg.sendToTarget();
        return true;
    }
}
