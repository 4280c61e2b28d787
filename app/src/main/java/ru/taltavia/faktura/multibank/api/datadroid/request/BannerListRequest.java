/*
 * Requests the banner list for the currently selected bank and turns the reply's banners array
 * into a list of Banner objects. The list is returned in a Bundle under the endpoint URL.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.Banner;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class BannerListRequest extends Request {
    public static final String URL = "json/bannerList";

    public final static Parcelable.Creator<BannerListRequest> CREATOR = new Parcelable.Creator<BannerListRequest>() {
        @Override
        public BannerListRequest createFromParcel(final Parcel in) {
            return new BannerListRequest(in);
        }

        @Override
        public BannerListRequest[] newArray(final int size) {
            return new BannerListRequest[size];
        }
    };

    public BannerListRequest() {
        super(URL, NetworkConnection.Method.POST);
        // The bank id is read once, when the request is built, so a later change of the selected
        // bank does not affect it.
        appendParameter("bankId", BanksHelper.getSelectedBankId());
    }

    @Override
    public Bundle parse(String json) throws JSONException, CustomRequestException {
        JSONObject jo = ErrorHandler.processErrors(json);

        // A null reply or a missing banners array gives size 0, so an empty list is still put into
        // the bundle.
        JSONArray banners = jo == null ? null : jo.optJSONArray("banners");
        int size = banners == null ? 0 : banners.length();

        ArrayList<Banner> list = new ArrayList<>(size);
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                // Each array entry is turned back into text and parsed into a Banner with the
                // app's shared gson instance.
                Banner bannerInfo = FakturaApp.gson.fromJson(banners.optJSONObject(i).toString(), Banner.class);
                if (bannerInfo != null) {
                    if (!bannerInfo.checkIsValid()) bannerInfo = null;
                    list.add(bannerInfo);
                }
            }
        }

        Bundle bundle = new Bundle();
        // The list is keyed by URL, so callers read it back with BannerListRequest.URL.
        bundle.putParcelableArrayList(URL, list);

        return bundle;
    }

    private BannerListRequest(final Parcel in) {
        super(in);
    }
}
