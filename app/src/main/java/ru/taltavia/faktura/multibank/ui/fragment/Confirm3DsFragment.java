package ru.taltavia.faktura.multibank.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.ui.BackInterface;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.network.request.Request;

/**
 * 3-D Secure check of a card payment (server code 2): the bank's page is opened in a web view;
 * when the card issuer's answer (PaRes, or cres) appears in the page, the payment request of the
 * screen that asked for the check is sent again with it, and this screen closes.
 */
public class Confirm3DsFragment extends BaseFragment implements BackInterface {

    private static final String URL_KEY = "url";
    private static final String REQUEST_KEY = "request";
    private static final int REQUEST_CODE = 3;

    private WebView webView;
    private boolean answered;

    public static Fragment newInstance(DataDroidFragment target, Request request, String url) {
        Confirm3DsFragment fragment = new Confirm3DsFragment();
        Bundle args = new Bundle();
        args.putString(URL_KEY, url);
        args.putParcelable(REQUEST_KEY, request);
        fragment.setArguments(args);
        fragment.setTargetFragment(target, REQUEST_CODE);
        return fragment;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView = new WebView(requireContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                view.evaluateJavascript(HtmlTokenData.FOUND_PARES_CRES_JAVASCRIPT, Confirm3DsFragment.this::onPageTokens);
            }
        });
        Bundle args = getArguments();
        if (args != null && args.getString(URL_KEY) != null) {
            webView.loadUrl(args.getString(URL_KEY));
        }
        return webView;
    }

    /**
     * @param json the script's answer: a JSON text (quoted as a JS string) with paresToken and
     *             cresToken, each null while the page has none
     */
    void onPageTokens(String json) {
        HtmlTokenData data = parse(json);
        if (answered || data == null || (data.paresToken == null && data.cresToken == null)) {
            return;
        }
        answered = true;
        Analytics.logEvent("3ds_answer_received");
        Fragment target = getTargetFragment();
        Bundle args = getArguments();
        Request parceled = args == null ? null : args.getParcelable(REQUEST_KEY);
        if (isAdded()) {
            getParentFragmentManager().popBackStack();
        }
        if (target instanceof DataDroidFragment && parceled != null) {
            DataDroidFragment host = (DataDroidFragment) target;
            // The host still keeps the request with its listener; the copy from the arguments
            // stands in when the host was recreated.
            Request request = parceled;
            for (Request sent : host.getRequestList()) {
                if (sent.equals(parceled)) {
                    request = sent;
                    break;
                }
            }
            host.getRequestList().remove(request);
            if (data.paresToken != null) {
                request.appendParameter("PaRes", data.paresToken);
            }
            if (data.cresToken != null) {
                request.appendParameter("cres", data.cresToken);
            }
            host.sendRequest(request);
        }
    }

    @Nullable
    static HtmlTokenData parse(String json) {
        if (json == null || "null".equals(json)) {
            return null;
        }
        try {
            String text = json;
            // evaluateJavascript hands back a JSON string literal of the JSON text.
            if (text.startsWith("\"")) {
                text = new JSONObject("{\"v\":" + text + "}").getString("v");
            }
            JSONObject object = new JSONObject(text);
            HtmlTokenData data = new HtmlTokenData();
            data.paresToken = object.isNull("paresToken") ? null : object.optString("paresToken");
            data.cresToken = object.isNull("cresToken") ? null : object.optString("cresToken");
            return data;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Back inside the bank's pages goes back in the web view first.
     */
    @Override
    public boolean customBackBehaviour() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
