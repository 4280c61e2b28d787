/*
 * Loads the card types that can be ordered for the selected bank, along with the list of cities.
 * parse turns each object in "products" into a CardProduct and stores the list under the URL key.
 * It stores the cities from the "cities" field as SelectItems under "saved_bundle_data", so one
 * answer fills two lists.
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
import ru.taltavia.faktura.multibank.model.CardProduct;
import ru.taltavia.faktura.multibank.model.forms.SelectItem;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

/**
 * Запрос получения типов заказываемых карт с ценой и перечнем возможных городов
 */
public class GetCardIssueProductsRequest extends Request {

    public static final String URL = "json/getCardIssueProducts";
    public static final Parcelable.Creator<GetCardIssueProductsRequest> CREATOR
            = new Parcelable.Creator<GetCardIssueProductsRequest>() {
        @Override
        public GetCardIssueProductsRequest createFromParcel(final Parcel in) {
            return new GetCardIssueProductsRequest(in);
        }

        @Override
        public GetCardIssueProductsRequest[] newArray(final int size) {
            return new GetCardIssueProductsRequest[size];
        }
    };

    public GetCardIssueProductsRequest() {
        super(URL, NetworkConnection.Method.POST);

        appendParameter("bankId", BanksHelper.getSelectedBankId());
    }

    @Override
    public Bundle parse(String answer) throws JSONException, CustomRequestException {
        JSONObject o = ErrorHandler.processErrors(answer);

        // A null answer or a missing array gives a count of 0, so the Bundle always holds an empty
        // list rather than null for the products.
        JSONArray products = o == null ? null : o.optJSONArray("products");
        int itemCount = products == null ? 0 : products.length();

        ArrayList<CardProduct> array = new ArrayList<>(itemCount);
        for (int i = 0; i < itemCount; i++) {
            JSONObject object = products.optJSONObject(i);
            // Entries that are not JSON objects are skipped, so the list can be shorter than the
            // array: three entries with one null give two products.
            if (object != null) {
                array.add(new CardProduct(object));
            }
        }

        Bundle b = new Bundle();
        b.putParcelableArrayList(URL, array);
        // The cities go under a separate key; o is passed as is, even when null, and URL is passed
        // as the third argument.
        b.putParcelableArrayList("saved_bundle_data", SelectItem.parseArray(
                o, "cities", URL));
        return b;
    }

    private GetCardIssueProductsRequest(final Parcel in) {
        super(in);
    }
}
