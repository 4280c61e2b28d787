/*
 * Keeps the locally cached PFM category list fresh. checkNeedRequest is the only public way to
 * create a new request, since the no-argument constructor is private. It queues one through the
 * RequestManager when the stored refresh time says a refresh is due or the cache in
 * PfmCategoriesHelper is empty. parse writes categories straight into PfmCategoriesHelper, records
 * the refresh time in preferences and returns no Bundle, so callers read the helper rather than a
 * result.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.RequestManager;
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.PfmCategoriesHelper;
import ru.taltavia.faktura.multibank.model.PfmCategory;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.TimeUtils;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class GetPFMCategoriesRequest extends Request {
    public static final String URL = "json/getPfmCategories";
    /**
     * Preference key holding the millisecond timestamp written by parse;
     * TimeUtils.checkNeedRequest is given the same key.
     */
    public static final String LAST_UPDATE_DATE = "LAST_UPDATE_DATE_OF_PFM";

    private GetPFMCategoriesRequest() {
        super(URL, NetworkConnection.Method.POST);
    }

    public static void checkNeedRequest(RequestManager requestManager) {
        boolean needUpdate = false;

        // refresh at most once a day, or when nothing is cached yet
        if (TimeUtils.checkNeedRequest(LAST_UPDATE_DATE, 86400000L)) {
            needUpdate = true;
        }

        // Checked separately, so an empty cache triggers a request even within the interval.
        if (PfmCategoriesHelper.isEmpty()) {
            needUpdate = true;
        }

        // Either condition alone is enough; when neither holds, nothing is sent.
        if (needUpdate) {
            requestManager.execute(new GetPFMCategoriesRequest());
        }
    }

    @Override
    public Bundle parse(String jsonString) throws JSONException, CustomRequestException {
        JSONObject obj = ErrorHandler.processErrors(jsonString);
        JSONArray categoriesArr = null;
        if (obj != null) {
            categoriesArr = obj.optJSONArray("categories");
        }

        if (categoriesArr != null) {
            ArrayList<PfmCategory> list = new ArrayList<>(categoriesArr.length());
            for (int i = 0; i < categoriesArr.length(); i++) {
                // The second argument is passed as false; entries that parse to null are dropped,
                // so the list can be shorter than the array.
                PfmCategory pfmCategory = PfmCategory.parse(categoriesArr.optJSONObject(i), false);
                if (pfmCategory != null) {
                    list.add(pfmCategory);
                }
            }

            // The cache is replaced only when the reply has a "categories" array; otherwise the
            // old list stays.
            PfmCategoriesHelper.setCategories(list);
        }

        // The timestamp is written even when no array was found, so the next request waits for the
        // interval unless the cache is empty; apply() saves in the background.
        FakturaApp.getPrefs().edit().putLong(LAST_UPDATE_DATE, System.currentTimeMillis()).apply();

        // Returns null; results reach callers only through PfmCategoriesHelper.
        return null;
    }

    private GetPFMCategoriesRequest(final Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<GetPFMCategoriesRequest> CREATOR = new Parcelable.Creator<GetPFMCategoriesRequest>() {
        @Override
        public GetPFMCategoriesRequest createFromParcel(final Parcel in) {
            return new GetPFMCategoriesRequest(in);
        }

        @Override
        public GetPFMCategoriesRequest[] newArray(final int size) {
            return new GetPFMCategoriesRequest[size];
        }
    };
}
