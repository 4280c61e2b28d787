/*
 * Shows a full-screen WebView for a card-to-card transfer page. The page URL comes from the
 * selected bank's frame URL, or falls back to a production or test URL resource chosen by the SSL
 * validation flag. It loads with a Referer header picked the same way. The nested client inspects
 * each URL: a close marker navigates back, and a URL mentioning pdf or the offer is handed to an
 * external viewer. A layout listener is created together with the view and removed in
 * onDestroyView.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.BankSettings;
import ru.taltavia.faktura.multibank.util.ActionUtils;
import ru.taltavia.faktura.multibank.util.AndroidBug5497Workaround;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.WebViewClientTlsCompat;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.multibank.util.analytics.AnalyticsScreen;
import ru.taltavia.faktura.network.request.Request;
import ru.taltavia.faktura.utils.FakturaLog;

public class C2cB2pWebViewFragment extends BaseFragment implements AnalyticsScreen {

    private static final String CLOSE_POSTFIX = "/webViewClose";
    private static final String PDF_FILE = "pdf";
    private static final String OFFER_SUFFIX = "oferta";
    protected WebView webView;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * True when the URL resource selected by the SSL validation flag holds a non-empty string.
     */
    public static boolean hasB2PUrl() {
        return !TextUtils.isEmpty(FakturaApp.getContext().getString(getB2PUrl()));
    }

    /**
     * Returns a string resource id, not the URL itself.
     */
    public static int getB2PUrl() {
        return Request.isSslValidationEnabled() ? R.string.b2p_production_url : R.string.b2p_test_url;
    }

    public static boolean hasRepaymentUrl() {
        return !TextUtils.isEmpty(FakturaApp.getContext().getString(R.string.repayment_url));
    }

    public static int getB2PReferer() {
        return Request.isSslValidationEnabled() ? R.string.referer : R.string.referer_test;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        BankSettings settings = BanksHelper.getSelectedBankSettings();
        // Created with the view so that onDestroyView can pass the same listener to
        // removeLayoutObserver.
        layoutListener = AndroidBug5497Workaround.createLayoutListener(getActivity());
        webView = new WebView(getContext());
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new B2pWebViewClient(getClass().getSimpleName()));
        webView.setWebChromeClient(new WebChromeClient());

        Map<String, String> headers = new HashMap<>();
        headers.put("Referer", getString(getB2PReferer()));
        // A non-empty frame URL from the bank settings overrides the resource URL.
        String url = settings != null && !TextUtils.isEmpty(settings.getCardToCardFrameUrl()) ?
                settings.getCardToCardFrameUrl() : getString(getB2PUrl());
        webView.loadUrl(url, headers);
        FakturaLog.i("FakturaWebView", "load url: " + url);
        return webView;
    }


    public class B2pWebViewClient extends WebViewClientTlsCompat {

        public B2pWebViewClient(final String tag) {
            super(tag);
        }

        @Override
        protected boolean actionWithUrl(final String url) {
            // Matching is case-insensitive substring matching, checked in order with the first
            // match winning; for example, any URL with "pdf" anywhere opens externally. The back
            // action is posted to the view so that it runs after this callback returns. Returning
            // true marks the URL as handled here, and false leaves it to the base client.
            if (url.toLowerCase().contains(CLOSE_POSTFIX.toLowerCase())) {
                webView.post(C2cB2pWebViewFragment.this::onBackPressed);
                return true;
            } else if (url.toLowerCase().contains(PDF_FILE.toLowerCase())) {
                ActionUtils.actionView(C2cB2pWebViewFragment.this.getActivity(), url);
                return true;
            } else if (url.toLowerCase().contains(OFFER_SUFFIX.toLowerCase())) {
                ActionUtils.actionView(C2cB2pWebViewFragment.this.getActivity(), url);
                return true;
            }
            return false;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AndroidBug5497Workaround.removeLayoutObserver(getActivity(), layoutListener);
    }

    @Override
    public void setTitle() {
        setTitle(R.string.c2c_b2p);
    }

    @Override
    public void onScreenView() {
        Analytics.onScreenView("screen_transfer_c2c_b2p", "transfers");
    }

}
