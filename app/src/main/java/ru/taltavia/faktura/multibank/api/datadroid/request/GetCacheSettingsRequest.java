/*
 * Reads server-side cache version numbers and, for each one newer than the stored one, deletes the
 * matching on-disk image cache and stores the new version. The work is all side effects in
 * SharedPreferences and DiskCache; parse returns null.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.datamanager.PfmCategoriesHelper;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.image.DiskCache;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class GetCacheSettingsRequest extends Request {

    public static final String URL = "json/getCacheSettings";
    public static final Parcelable.Creator<GetCacheSettingsRequest> CREATOR
            = new Parcelable.Creator<GetCacheSettingsRequest>() {
        @Override
        public GetCacheSettingsRequest createFromParcel(final Parcel in) {
            return new GetCacheSettingsRequest(in);
        }

        @Override
        public GetCacheSettingsRequest[] newArray(final int size) {
            return new GetCacheSettingsRequest[size];
        }
    };
    /**
     * Both constants are used only as SharedPreferences keys, not as request paths.
     */
    private static final String PFM_VERSION = "json/getPFMVersion";
    private static final String LOGO_VERSION = "getLogoVersion";

    public GetCacheSettingsRequest() {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("applicationCode", FakturaApp.getApplicationCode());
    }

    @Override
    public Bundle parse(String answer) throws JSONException, CustomRequestException {
        JSONObject generalJson = ErrorHandler.processErrors(answer);

        final SharedPreferences prefs = FakturaApp.getPrefs();

        int pfmVersion = JsonParser.getNotNullableInt(generalJson, "pfmIconVersion");
        // Strictly greater with a stored default of 1: with stored 3, a server value of 4 clears
        // the cache and stores 4, while 3 or 2 leaves everything as it is, so versions never move
        // back.
        if (pfmVersion > prefs.getInt(PFM_VERSION, 1)) {
            // The version is saved only after the caches are cleared, so if either call throws,
            // the old number stays stored and the clearing is tried again on the next answer.
            DiskCache.open("img/pfm/").delete();
            PfmCategoriesHelper.clearCache();
            prefs.edit().putInt(PFM_VERSION, pfmVersion).apply();
        }

        int logoVersion = JsonParser.getNotNullableInt(generalJson, "bankCardLogoVersion");
        // Same check as for the PFM icons, with its own key, so the two caches are cleared
        // independently.
        if (logoVersion > prefs.getInt(LOGO_VERSION, 1)) {
            DiskCache.open("img/bankLogo/").delete();
            prefs.edit().putInt(LOGO_VERSION, logoVersion).apply();
        }

        return null;
    }

    private GetCacheSettingsRequest(final Parcel in) {
        super(in);
    }
}
