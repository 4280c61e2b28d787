/*
 * Searches templates and services for the selected bank and chosen city through
 * json/searchTemplatesAndServices. It returns a SearchPaymentsResult that carries the original
 * search text alongside the parsed items. The search text is kept in its own field and parcelled,
 * so parse can still build the result after the request has been through a Parcel.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.SearchPaymentsResult;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class SearchPaymentsRequest extends Request {

    /**
     * The bundle key for the parsed result that parse returns.
     */
    public static final String BUNDLE_EXTRA_PAYMENTS_RESPONSE = "com.ftc.faktura.extra.PaymentsResponse";
    public static final String URL = "json/searchTemplatesAndServices";

    /**
     * Kept apart from the parameter list so that parse can hand it to SearchPaymentsResult; it is
     * written after the base fields and read back in the same order.
     */
    private String searchString;

    public SearchPaymentsRequest(String searchString) {
        super(URL, NetworkConnection.Method.POST);
        appendParameter("bankId", BanksHelper.getSelectedBankId());
        // When no city has been chosen, the preference gives null and appendParameter drops
        // townId, so the search is not limited by city.
        appendParameter("townId", FakturaApp.getPrefs().getString("chosen_city_id", null));
        appendParameter("search", searchString);
        this.searchString = searchString;
    }

    @Override
    public Bundle parse(String content) throws JSONException, CustomRequestException {
        JSONObject jsonObject = ErrorHandler.processErrors(content);
        // The result is seeded with the query first and then filled from the answer, which ties
        // each set of items to the text that produced it.
        SearchPaymentsResult searchPaymentsResult = new SearchPaymentsResult(searchString);
        searchPaymentsResult.parse(jsonObject);

        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_EXTRA_PAYMENTS_RESPONSE, searchPaymentsResult);
        return bundle;
    }

    // Parcelable

    public static final Parcelable.Creator<SearchPaymentsRequest> CREATOR = new Parcelable.Creator<SearchPaymentsRequest>() {
        public SearchPaymentsRequest createFromParcel(Parcel in) {
            return new SearchPaymentsRequest(in);
        }

        public SearchPaymentsRequest[] newArray(int size) {
            return new SearchPaymentsRequest[size];
        }
    };

    private SearchPaymentsRequest(Parcel in) {
        super(in);
        searchString = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(searchString);
    }
}
