/*
 * Builds search requests for several server reference lists through named factory methods. Each
 * one picks the endpoint and the name of the search parameter, and some add extra filters. parse
 * turns the "items" array into SelectItem objects. It chooses an item key from the endpoint and,
 * for bank lookup, from which search parameter was sent. The query text is echoed back with the
 * results.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler;
import ru.taltavia.faktura.multibank.datamanager.BanksHelper;
import ru.taltavia.faktura.multibank.model.forms.SelectItem;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Поисковые запросы к серверным справочникам (банки, страны, адреса, КБК, ОКТМО)
 */
public class SearchRequest extends Request {

    /**
     * The bundle key for the query text that the results answer.
     */
    public static final String BUNDLE_RESULT_STRING = "extra.resultString";

    /**
     * The bundle key for the list of SelectItem results; it is also the default item key given to
     * SelectItem.parseArray.
     */
    public static final String BUNDLE_RESPONSE = "extra.result";
    public static final String DP_URL = "json/getDpCountryAndCity";
    public static final String CUR_BANK_URL = "json/findBank";

    public static final String BIC = "bic";
    /**
     * Used both as the search parameter name for BIC or SWIFT lookups and as the item key that
     * parse chooses for those lookups.
     */
    public static final String BIC_OR_SWIFT = "bicOrSwift";

    public static Request getBanksLikeString(String searchString) {
        return new SearchRequest("json/getBanksLikeString", "input", searchString);
    }

    public static Request findKbk104(String searchString) {
        return new SearchRequest("json/findKbk104", "searchString", searchString);
    }

    public static Request findOktmo105(String searchString) {
        return new SearchRequest("json/findOktmo105", "searchString", searchString);
    }

    /**
     * Builds the same endpoint as getAvailableAddressXMBValues, but filters only by city and bank,
     * without street and house.
     */
    public static Request getAvailableAddressValues(String addressComponent, String searchString) {
        SearchRequest request = new SearchRequest("json/getAvailableAddressValues", "searchString", searchString);
        request.appendParameter("city", addressComponent);
        request.appendParameter("bankId", BanksHelper.getSelectedBankId());
        return request;
    }

    /**
     * An empty or null street or house is dropped by appendParameter, so the same call can query
     * at city, street or house level depending on which values are filled.
     */
    public static Request getAvailableAddressXMBValues(String city, String street, String fillValue, String searchValue) {
        SearchRequest request = new SearchRequest("json/getAvailableAddressValues", "searchString", searchValue);
        request.appendParameter("bankId", BanksHelper.getSelectedBankId());
        request.appendParameter("city", city);
        request.appendParameter("street", street);
        request.appendParameter("house", fillValue);
        return request;
    }

    public static Request getDpCountryAndCity(String countryCode, String searchString) {
        SearchRequest request = new SearchRequest(DP_URL, "searchString", searchString);
        request.appendParameter("countryCode", countryCode);
        return request;
    }

    public static Request findCurrencyCountry(String searchString) {
        return new SearchRequest("json/findCountry", "searchString", searchString);
    }

    /**
     * Shares CUR_BANK_URL with findCurrencyBank; only the parameter name differs, and parse uses
     * that difference to choose the item key.
     */
    public static Request findCurrencyBicOrSwift(String searchString) {
        return new SearchRequest(CUR_BANK_URL, BIC_OR_SWIFT, searchString);
    }

    public static Request findCurrencyBank(String searchString) {
        return new SearchRequest(CUR_BANK_URL, "name", searchString);
    }


    /**
     * The query text, kept so parse can return it with the results; it is parcelled after the base
     * fields.
     */
    private String resultString;

    private SearchRequest(String action, String searchParameter, String searchString) {
        super(action, NetworkConnection.Method.POST);
        appendParameter(searchParameter, searchString);
        resultString = searchString;
    }

    @Override
    public Bundle parse(String content) throws JSONException, CustomRequestException {
        JSONObject jsonObject = ErrorHandler.processErrors(content);

        Bundle bundle = new Bundle();
        String itemKey;
        // Matched with contains, so the check still holds if getUrl returns the path with a
        // prefix. Example: findCurrencyBicOrSwift("044") sent bicOrSwift, so the key is
        // BIC_OR_SWIFT; findCurrencyBank("Sber") sent only "name", so the key is CUR_BANK_URL.
        if (getUrl().contains(CUR_BANK_URL)) {
            itemKey = getParameterValue(BIC_OR_SWIFT) != null ? BIC_OR_SWIFT : CUR_BANK_URL;
        } else {
            if (getUrl().contains(DP_URL))
                itemKey = DP_URL;
            else
                itemKey = BUNDLE_RESPONSE;
        }
        // Items come from the "items" array of the answer. Every search type puts its list under
        // BUNDLE_RESPONSE, whatever item key was chosen.
        ArrayList<SelectItem> resList = SelectItem.parseArray(jsonObject, "items", itemKey);
        bundle.putParcelableArrayList(BUNDLE_RESPONSE, resList);
        bundle.putString(BUNDLE_RESULT_STRING, resultString);
        return bundle;
    }

    // Parcelable

    public static final Parcelable.Creator<SearchRequest> CREATOR = new Parcelable.Creator<SearchRequest>() {
        public SearchRequest createFromParcel(Parcel in) {
            return new SearchRequest(in);
        }

        public SearchRequest[] newArray(int size) {
            return new SearchRequest[size];
        }
    };

    private SearchRequest(Parcel in) {
        super(in);
        resultString = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(resultString);
    }
}
