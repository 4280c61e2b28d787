/*
 * Builds a POST request for credit product selection from the selected bank id, pprId and credit
 * type, and turns the JSON reply into a Bundle. parse passes the raw response through
 * ErrorHandler.processErrors, then reads three optional arrays from the result: creditProducts,
 * creditRequests and cities. Each array becomes a list that is empty when the array or the object
 * is missing. Products and applications are parsed item by item and null results are dropped,
 * while cities are copied as strings. Callers must read the results under URL,
 * "json/creditApplications" and URL + CITIES_SUFFIX.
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
import ru.taltavia.faktura.multibank.model.CreditApplication;
import ru.taltavia.faktura.multibank.model.CreditProduct;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Подбор кредитных продуктов.
 */
public class GetCreditProductsRequest extends Request {

    public static final String URL = "json/getCreditProducts";
    /**
     * The suffix is appended to URL with no separator, so the cities list is stored under
     * "json/getCreditProductscities_suffix".
     */
    public static final String CITIES_SUFFIX = "cities_suffix";
    /**
     * Lets Android rebuild the request from a Parcel; createFromParcel goes through the private
     * Parcel constructor, which restores only what the base class wrote.
     */
    public static final Parcelable.Creator<GetCreditProductsRequest> CREATOR = new Parcelable.Creator<GetCreditProductsRequest>() {
        @Override
        public GetCreditProductsRequest createFromParcel(final Parcel source) {
            return new GetCreditProductsRequest(source);
        }

        @Override
        public GetCreditProductsRequest[] newArray(final int size) {
            return new GetCreditProductsRequest[size];
        }
    };

    /**
     * Подбор кредитных продуктов.
     *
     * @param creditType тип кредита.
     */
    public GetCreditProductsRequest(final Long pprId, final String creditType) {
        super(URL, NetworkConnection.Method.POST);

        // The bank id is read once, at construction, so the request keeps the bank that was
        // selected when it was built.
        appendParameter("bankId", BanksHelper.getSelectedBankId());
        appendParameter("pprId", pprId);
        appendParameter("type", creditType);
    }

    @Override
    public Bundle parse(final String response) throws JSONException, CustomRequestException {
        // The result may be null, so every later read checks jProducts first; a null object yields
        // empty lists instead of an exception.
        JSONObject jProducts = ErrorHandler.processErrors(response);

        JSONArray creditProducts = null == jProducts ? null : jProducts.optJSONArray("creditProducts");

        // Zero when the array is absent, so the list below is created empty and the loop is
        // skipped.
        final int countProducts = null == creditProducts ? 0 : creditProducts.length();

        ArrayList<CreditProduct> resultProducts = new ArrayList<CreditProduct>(countProducts);

        if (countProducts > 0) {
            for (int i = 0; i < countProducts; i++) {
                // Items for which CreditProduct.parse returns null are not added, so the list can
                // be shorter than the array: three entries with one null result give two products.
                CreditProduct creditProduct = CreditProduct.parse(creditProducts.optJSONObject(i));
                if (null != creditProduct) {
                    resultProducts.add(creditProduct);
                }
            }
        }

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(URL, resultProducts);
        // Applications come from the "creditRequests" array of the same object but are stored
        // under the "json/creditApplications" key.
        bundle.putParcelableArrayList("json/creditApplications", getCreditApplication(jProducts));

        JSONArray jCities = null == jProducts ? null : jProducts.optJSONArray("cities");

        final int countCities = null == jCities ? 0 : jCities.length();

        ArrayList<String> cities = new ArrayList<String>(countCities);

        if (countCities > 0) {
            for (int i = 0; i < countCities; i++) {
                // Each entry is converted with optString rather than filtered, so the cities list
                // always has as many items as the JSON array.
                cities.add(jCities.optString(i));
            }
        }

        bundle.putStringArrayList(URL + CITIES_SUFFIX, cities);

        return bundle;
    }

    /**
     * Uses the same null-tolerant loop as the product list, keeping only non-null
     * CreditApplication results.
     */
    private ArrayList<CreditApplication> getCreditApplication(final JSONObject jProducts) {
        JSONArray creditApplications = null == jProducts ? null : jProducts.optJSONArray("creditRequests");
        final int countApplications = null == creditApplications ? 0 : creditApplications.length();

        ArrayList<CreditApplication> resultApplication = new ArrayList<CreditApplication>(countApplications);

        if (countApplications > 0) {
            for (int i = 0; i < countApplications; i++) {
                CreditApplication creditApplication = CreditApplication.parse(creditApplications.optJSONObject(i));
                if (null != creditApplication) {
                    resultApplication.add(creditApplication);
                }
            }
        }
        return resultApplication;
    }

    /**
     * Used only by CREATOR; this class adds no fields of its own to the Parcel.
     */
    private GetCreditProductsRequest(final Parcel source) {
        super(source);
    }
}
