/*
 * Downloads each bank's payment categories, regions and main-screen services and writes them into
 * the local services database in one transaction. checkNeedRequest is the entry point: it wipes
 * all service tables, records in preferences whether a refresh is still owed, and queues this
 * request if so. parse sets that flag to true only after the write succeeds. While no city has
 * been chosen, the request also asks the server for the user's region and saves it as the chosen
 * city.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.RequestManager;
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.api.db.ServicesDbHelper;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Loads categories, regions and main screen services for each bank and saves
 * them into the services database.
 */
public class GetRegionsAndCategories extends Request {

    public static final String URL = "json/getRegionsAndCategories";
    /**
     * Preference flag read by isUpdated. False means this request still has to succeed before the
     * cached tables can be used.
     */
    private static final String UPDATED = "categories_updated";
    private boolean needUserRegion;

    public static boolean isUpdated() {
        return FakturaApp.getPrefs().getBoolean(UPDATED, false);
    }

    /**
     * Tables are cleared before the check. With head-bank FSG enabled the flag stays false until
     * parse completes. With it disabled the flag becomes true, no request is sent, and the tables
     * stay empty.
     */
    public static void checkNeedRequest(final RequestManager manager) {
        ServicesDbHelper.clearAllTables();
        boolean updated = !BanksHelper.enableHeadBanksFsg();
        FakturaApp.getPrefs().edit().putBoolean(UPDATED, updated).apply();
        if (!updated) {
            manager.execute(new GetRegionsAndCategories());
        }
    }

    public GetRegionsAndCategories() {
        super(URL, NetworkConnection.Method.POST);
        // Decided once at construction and parcelled, so a city chosen in the meantime does not
        // change what parse expects.
        needUserRegion = !FakturaApp.getPrefs().contains("chosen_city_id");
        if (needUserRegion) {
            appendParameter("needUserRegion", true);
        }
    }

    @Override
    public Bundle parse(final String response)
            throws JSONException, CustomRequestException {
        JSONObject json = ErrorHandler.processErrors(response);

        if (needUserRegion) {
            String userRegion = JsonParser.getNullableString(json, "userRegion");
            // An empty or missing userRegion leaves chosen_city_id unset, so the next instance
            // asks again.
            if (!TextUtils.isEmpty(userRegion)) {
                FakturaApp.getPrefs().edit().putString("chosen_city_id", userRegion).apply();
            }
        }

        SQLiteDatabase db = null;

        JSONArray bankArray = (json == null) ? null : json.optJSONArray("banks");
        int bankCnt = (bankArray == null) ? 0 : bankArray.length();

        // With no banks nothing is written, and UPDATED keeps the value checkNeedRequest gave it.
        if (bankCnt < 1) {
            return null;
        }

        try {
            db = ServicesDbHelper.getInstance().openDatabase();
            db.beginTransaction();

            StringBuilder builder = new StringBuilder();
            ContentValues values = new ContentValues();

            for (int i = 0; i < bankCnt; i++) {
                JSONObject bankObject = bankArray.optJSONObject(i);
                Long bankId = (bankObject == null) ? null : JsonParser.getNullableLong(bankObject, "bankId");
                if (bankId == null) {
                    continue;
                }

                // Drops the category names left from an earlier bank. A bank skipped by the
                // continue above does not reach this reset.
                if (i > 0) {
                    builder.setLength(0);
                }

                JSONArray catArray = bankObject.optJSONArray("categories");

                if (catArray != null) {

                    for (int j = 0; j < catArray.length(); j++) {

                        JSONObject catObj = catArray.optJSONObject(j);
                        if (catObj != null) {
                            String categoryName = JsonParser.getNullableString(catObj, "orderFormType");
                            if (!TextUtils.isEmpty(categoryName)) {
                                // Names are joined with a trailing comma, so categories "A" and
                                // "B" give "A,B,".
                                builder.append(categoryName).append(",");
                            }
                        }
                    }
                }
                // Regions are stored only for banks with at least one named category. Such a bank
                // gets neither a category row nor region rows, but its main-screen services below
                // are still stored.
                if (builder.length() > 0) {
                    // One ContentValues object is passed in and the returned one is reused for
                    // every insert in this method.
                    values = ServicesDbHelper.putCategoryValues(values, bankId, builder.toString());
                    db.insert("banks_to_categories", null, values);

                    JSONArray regionArray = bankObject.optJSONArray("towns");

                    if (regionArray != null) {

                        for (int j = 0; j < regionArray.length(); j++) {

                            JSONObject regionObj = regionArray.optJSONObject(j);

                            if (regionObj != null) {
                                values = ServicesDbHelper.putRegionValues(values,
                                        bankId,
                                        JsonParser.getNotNullableLong(regionObj, "id"),
                                        JsonParser.getNullableString(regionObj, "name"));
                                db.insert("banks_to_regions", null, values);
                            }
                        }
                    }
                }
                JSONArray mainArray = bankObject.optJSONArray("servicesOnMain");
                if (mainArray != null) {
                    for (int j = 0; j < mainArray.length(); j++) {
                        JSONObject serviceObj = mainArray.optJSONObject(j);
                        if (serviceObj != null) {
                            JSONObject imageObj = serviceObj.optJSONObject("pfmIcon");
                            values = ServicesDbHelper.putServiceOnMainValues(values,
                                    bankId,
                                    JsonParser.getNotNullableLong(serviceObj, "id"),
                                    JsonParser.getNullableString(serviceObj, "name"),
                                    (imageObj == null) ? null : imageObj.toString());
                            db.insert("banks_to_services_on_main", null, values);
                        }
                    }
                }
            }

            // Marking success here is what lets endTransaction commit. An exception anywhere above
            // skips this line, so every insert is rolled back and UPDATED is not set to true.
            db.setTransactionSuccessful();
            FakturaApp.getPrefs().edit().putBoolean(UPDATED, true).apply();
        } finally {
            if (db != null) {
                // Ends the transaction only if one is open, which covers a failure inside
                // beginTransaction after the database was opened.
                if (db.inTransaction()) {
                    db.endTransaction();
                }
                // Pairs with openDatabase and runs whether parsing finished or threw.
                ServicesDbHelper.getInstance().closeDatabase();
            }
        }

        return null;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        // Written after the base fields, and the Parcel constructor reads it back at the same
        // point.
        dest.writeByte((byte) (needUserRegion ? 1 : 0));
    }

    private GetRegionsAndCategories(final Parcel in) {
        super(in);
        needUserRegion = in.readByte() == 1;
    }

    public static final Parcelable.Creator<GetRegionsAndCategories> CREATOR = new Parcelable.Creator<GetRegionsAndCategories>() {
        public GetRegionsAndCategories createFromParcel(final Parcel in) {
            return new GetRegionsAndCategories(in);
        }

        public GetRegionsAndCategories[] newArray(final int size) {
            return new GetRegionsAndCategories[size];
        }
    };
}
