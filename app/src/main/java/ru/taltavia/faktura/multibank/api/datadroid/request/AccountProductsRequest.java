/*
 * Fetches the account products for the bank that is selected when the request is built. parse
 * takes the "accountProducts" array from the checked response and turns each element into an
 * AccountProduct, skipping any that come back null. It returns the result as a list under the URL
 * key. A null response object or a missing array gives an empty list, so the bundle never holds a
 * null list.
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
import ru.taltavia.faktura.multibank.model.AccountProduct;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.impl.NetworkConnection;

public class AccountProductsRequest extends Request {

    public static final String URL = "json/accountProducts";

    public AccountProductsRequest() {
        super(URL, NetworkConnection.Method.POST);
        // The bank id is read once here; changing the selected bank later does not change a
        // request that was already built.
        appendParameter("bankId", BanksHelper.getSelectedBankId());
    }

    @Override
    public Bundle parse(String jsonString) throws JSONException, CustomRequestException {
        JSONObject json = ErrorHandler.processErrors(jsonString);
        // Both a null result from processErrors and a missing or non-array field end up as a null
        // array, which the next line counts as zero.
        JSONArray accountProductsJson = json == null ? null : json.optJSONArray("accountProducts");
        int countAccountProducts = accountProductsJson == null ? 0 : accountProductsJson.length();
        // Capacity equals the array length, but the list can end shorter: for 3 elements where one
        // parses to null, the list holds 2.
        ArrayList<AccountProduct> accountProducts = new ArrayList<>(countAccountProducts);
        if (countAccountProducts > 0) {
            AccountProduct currentAccountProduct;
            for (int i = 0; i < countAccountProducts; i++) {
                // optJSONObject gives null for an element that is not an object; whatever parse
                // returns as null is dropped on the next line.
                currentAccountProduct = AccountProduct.parse(accountProductsJson.optJSONObject(i));
                if (currentAccountProduct != null) {
                    accountProducts.add(currentAccountProduct);
                }
            }
        }
        Bundle bundle = new Bundle();
        // The bundle always carries a list, which may be empty.
        bundle.putParcelableArrayList(URL, accountProducts);
        return bundle;
    }

    private AccountProductsRequest(Parcel source) {
        super(source);
    }

    // Parcelable
    // -------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    public static final Parcelable.Creator<AccountProductsRequest> CREATOR = new Parcelable.Creator<AccountProductsRequest>() {
        @Override
        public AccountProductsRequest createFromParcel(Parcel source) {
            return new AccountProductsRequest(source);
        }

        @Override
        public AccountProductsRequest[] newArray(int size) {
            return new AccountProductsRequest[size];
        }
    };
}
