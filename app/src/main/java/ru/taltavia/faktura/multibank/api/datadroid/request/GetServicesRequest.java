/*
 * Fetches the services of one category in one region for the selected bank and caches them
 * locally, grouped by subcategory. Each server subcategory that has services becomes a
 * filtered_subcategories row with a new id. Each of its services becomes a
 * subcategories_to_services row pointing at that id, and all inserts share one transaction. The
 * subcategories for this category and region are then read back through ServicesDbHelper and
 * returned under "saved_bundle_data". Bank id, category and region are fixed at construction and
 * parcelled, so parse keys rows the same way as the request that was sent.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.api.db.ServicesDbHelper;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Loads services of a category in a region and saves them into the services database.
 * Returns the subcategories of that category and region.
 */
public class GetServicesRequest extends Request {
    public static final String URL = "json/getServices";

    /**
     * Captured once rather than read again in parse, so switching banks while the request is in
     * flight does not mix ids.
     */
    private final long bankId;
    private final String categoryCode;
    private final long regionId;

    public GetServicesRequest(final String categoryCode, final long regionId) {
        super(URL, NetworkConnection.Method.POST);
        this.bankId = BanksHelper.getSelectedBankId();
        this.categoryCode = categoryCode;
        this.regionId = regionId;
        appendParameter("bankId", bankId);
        appendParameter("orderFormType", categoryCode);
        appendParameter("townId", regionId);
    }

    @Override
    public Bundle parse(final String rawResponse)
            throws JSONException, CustomRequestException {

        JSONObject json = ErrorHandler.processErrors(rawResponse);
        // A null body or an empty categories array returns null without touching the database, so
        // callers must handle a null Bundle.
        if (json == null) {
            return null;
        }

        JSONArray subCatArray = json.optJSONArray("categories");
        int cnt = (subCatArray == null) ? 0 : subCatArray.length();
        if (cnt < 1) {
            return null;
        }

        SQLiteDatabase db = null;
        try {
            db = ServicesDbHelper.getInstance().openDatabase();
            db.beginTransaction();

            ContentValues serviceValues = new ContentValues();
            ContentValues subCategoryValues = new ContentValues();

            // Starts from the current highest subcategory id, and each stored subcategory takes
            // the next one. With a maximum of 7, the first gets 8 and the next gets 9.
            long newId = ServicesDbHelper.getMaxSubCategoryId(db);

            for (int i = 0; i < cnt; i++) {

                JSONObject subService = subCatArray.optJSONObject(i);

                if (subService != null) {

                    JSONArray serviceArray = subService.optJSONArray("services");

                    int serviceCnt = (serviceArray == null) ? 0 : serviceArray.length();
                    // Subcategories without services are skipped before an id is allocated, so
                    // they consume no id.
                    if (serviceCnt < 1) {
                        continue;
                    }

                    String subCategoryName = JsonParser.getNullableString(subService, "name");

                    subCategoryValues =
                            ServicesDbHelper.putSubCategoryValues(subCategoryValues,
                                    bankId,
                                    categoryCode,
                                    regionId,
                                    ++newId,
                                    subCategoryName);

                    db.insert("filtered_subcategories", null, subCategoryValues);

                    for (int j = 0; j < serviceCnt; j++) {

                        JSONObject serviceObj = serviceArray.optJSONObject(j);
                        if (serviceObj != null) {
                            JSONObject imageObj = serviceObj.optJSONObject("pfmIcon");
                            // Uses newId as just incremented, linking each service to the
                            // subcategory row inserted above.
                            serviceValues = ServicesDbHelper.putServiceValues(serviceValues,
                                    newId,
                                    JsonParser.getNotNullableLong(serviceObj, "id"),
                                    JsonParser.getNullableString(serviceObj, "name"),
                                    JsonParser.getNullableString(serviceObj, "provider"),
                                    (imageObj == null) ? null : imageObj.toString());
                            db.insert("subcategories_to_services", null, serviceValues);
                        }
                    }
                } // if subService != null
            } // for by subservice list
            // Must run before the finally block calls endTransaction. Any exception above skips
            // it, and every insert is rolled back.
            db.setTransactionSuccessful();

            Bundle data = new Bundle();

            // The result comes from a database query by category and region rather than from the
            // parsed JSON.
            data.putParcelableArrayList("saved_bundle_data",
                    ServicesDbHelper.getSubCategories(categoryCode, regionId));
            return data;
        } finally {
            // Runs on both the normal return and an exception, and closeDatabase pairs with
            // openDatabase.
            if (db != null) {
                if (db.inTransaction()) {
                    db.endTransaction();
                }
                ServicesDbHelper.getInstance().closeDatabase();
            }
        }
    }

    private GetServicesRequest(final Parcel in) {
        super(in);
        // After the base state this reads bankId, categoryCode and regionId, the order
        // writeToParcel writes them.
        bankId = in.readLong();
        categoryCode = in.readString();
        regionId = in.readLong();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(bankId);
        dest.writeString(categoryCode);
        dest.writeLong(regionId);
    }

    public static final Parcelable.Creator<GetServicesRequest> CREATOR = new Parcelable.Creator<GetServicesRequest>() {
        public GetServicesRequest createFromParcel(final Parcel in) {
            return new GetServicesRequest(in);
        }

        public GetServicesRequest[] newArray(final int size) {
            return new GetServicesRequest[size];
        }
    };
}
