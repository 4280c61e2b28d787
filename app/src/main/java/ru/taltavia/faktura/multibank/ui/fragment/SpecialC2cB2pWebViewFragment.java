/*
 * Opens a web view on a payment page whose URL comes from a string resource, sending a Referer
 * header with the load, and titles the screen as a card recharge. Callers can use hasSpecialB2PUrl
 * beforehand to check that the URL resource is not empty.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.StringRes;

import java.util.HashMap;
import java.util.Map;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.util.FakturaApp;

public class SpecialC2cB2pWebViewFragment extends C2cB2pWebViewFragment {


    public static boolean hasSpecialB2PUrl() {
        return !TextUtils.isEmpty(FakturaApp.getContext().getString(getSpecialB2PUrl()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent is called first so the web view is set up; its return value is ignored and
        // webView is returned instead.
        super.onCreateView(inflater, container, savedInstanceState);
        Map<String, String> map = new HashMap<>();
        map.put("Referer", getString(getB2PReferer()));
        String url = getString(getSpecialB2PUrl());
        webView.loadUrl(url, map);
        return webView;
    }

    @Override
    public void setTitle() {
        setTitle(R.string.b2p_recharge_card);
    }

    @StringRes
    private static int getSpecialB2PUrl() {
        return R.string.b2p_special_url;
    }
}
