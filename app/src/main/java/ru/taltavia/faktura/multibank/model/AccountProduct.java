/*
 * Describes an account product parsed from JSON and passed through Parcels. parse discards any
 * product left without a usable term, so every product it returns holds at least one
 * AccountProductTerm with a currency. The Parcel constructor and writeToParcel move id, bankName,
 * name and terms in one fixed order.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

public class AccountProduct implements Parcelable {
    private long id;
    private String bankName;
    private String name;
    private List<AccountProductTerm> terms;

    public static AccountProduct parse(JSONObject jsonObject) {
        if (null == jsonObject)
            return null;

        AccountProduct result = new AccountProduct(jsonObject);
        // A product whose terms array is missing, empty or made only of rejected entries yields
        // null. For example, three entries that all lack a currency give null.
        return null != result.terms && !result.terms.isEmpty() ? result : null;
    }

    private AccountProduct(JSONObject jsonObject) {
        id = JsonParser.getNotNullableLong(jsonObject, "id");
        bankName = JsonParser.getNullableString(jsonObject, "bankName");
        name = JsonParser.getNullableString(jsonObject, "name");

        JSONArray array = jsonObject.optJSONArray("terms");
        final int length = null == array ? 0 : array.length();
        if (0 < length) {
            terms = new ArrayList<>(length);
            for (int i = 0; i < length; ++i) {
                AccountProductTerm item = AccountProductTerm.parse(array.optJSONObject(i));
                // Null results from AccountProductTerm.parse are skipped, so the list can be
                // shorter than the JSON array.
                if (null != item) terms.add(item);
            }
        }
    }

    public long getId() {
        return id;
    }

    public String getBankName() {
        return bankName;
    }

    public String getName() {
        return name;
    }

    public List<AccountProductTerm> getTerms() {
        return terms;
    }

    /**
     * Private, so Parcel instances come only through CREATOR. Reads mirror writeToParcel field by
     * field; changing one side without the other shifts every later value.
     */
    private AccountProduct(Parcel in) {
        id = in.readLong();
        bankName = in.readString();
        name = in.readString();
        terms = in.createTypedArrayList(AccountProductTerm.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(bankName);
        dest.writeString(name);
        dest.writeTypedList(terms);
    }

    public static final Creator<AccountProduct> CREATOR = new Creator<AccountProduct>() {
        @Override
        public AccountProduct createFromParcel(Parcel in) {
            return new AccountProduct(in);
        }

        @Override
        public AccountProduct[] newArray(int size) {
            return new AccountProduct[size];
        }
    };
}
