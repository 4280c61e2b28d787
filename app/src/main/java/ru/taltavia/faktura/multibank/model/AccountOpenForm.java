/*
 * Builds an account-opening form model from a server JSON object and carries it between Android
 * components as a Parcelable. parse and the private JSON constructor fill four text fields and
 * three lists, skipping entries that fail to parse or are empty. The Parcel constructor and
 * writeToParcel copy the same seven fields in the same order. canOpen, getTerm, getCurrencies and
 * containsAccountsFields all answer from the terms list.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.model.forms.SelectItem;

public class AccountOpenForm implements Parcelable {
    private String name;
    private String description;
    private String url;
    private String agreement;
    private List<AccountProductTerm> terms;
    private List<FilialOffice> offices;
    private List<String> fileNames;

    /**
     * Returns null for a null object, so callers must check the result. A non-null input always
     * yields a form, even one with no terms.
     */
    public static AccountOpenForm parse(JSONObject jsonObject) {
        return null == jsonObject ? null : new AccountOpenForm(jsonObject);
    }

    private AccountOpenForm(JSONObject jsonObject) {
        name = JsonParser.getNullableString(jsonObject, "name");
        description = JsonParser.getNullableString(jsonObject, "description");
        url = JsonParser.getNullableString(jsonObject, "url");
        agreement = JsonParser.getNullableString(jsonObject, "agreement");

        // parse terms
        JSONArray array = jsonObject.optJSONArray("terms");
        // optJSONArray gives null when the key is absent or is not an array. Both cases, and an
        // empty array, leave terms null rather than an empty list.
        final int countTerms = null == array ? 0 : array.length();
        if (0 < countTerms) {
            terms = new ArrayList<>(countTerms);
            for (int i = 0; i < countTerms; ++i) {
                AccountProductTerm item = AccountProductTerm.parse(array.optJSONObject(i));
                // Terms that AccountProductTerm.parse rejects are skipped, so terms can end up
                // empty but non-null when every entry is rejected.
                if (null != item) {
                    terms.add(item);
                }
            }
        }

        // parse offices
        array = jsonObject.optJSONArray("offices");
        final int countOffices = null == array ? 0 : array.length();
        if (0 < countOffices) {
            offices = new ArrayList<>(countOffices);
            for (int i = 0; i < countOffices; ++i) {
                FilialOffice item = FilialOffice.parse(array.optJSONObject(i));
                // Null results from FilialOffice.parse are skipped in the same way, so offices may
                // hold fewer items than the JSON array.
                if (null != item) {
                    offices.add(item);
                }
            }
        }

        // parse file names
        array = jsonObject.optJSONArray("fileNames");
        final int countFiles = null == array ? 0 : array.length();
        if (0 < countFiles) {
            fileNames = new ArrayList<>(countFiles);
            for (int i = 0; i < countFiles; ++i) {
                String item = array.optString(i);
                // Null or empty names are dropped. With three entries of which one is empty,
                // fileNames holds two.
                if (!TextUtils.isEmpty(item)) {
                    fileNames.add(item);
                }
            }
        }
    }

    /**
     * Handles both a null list and an empty one, the two shapes the JSON constructor can leave.
     */
    public boolean canOpen() {
        return null != terms && !terms.isEmpty();
    }

    public AccountProductTerm getTerm(Currency currency) {
        // A null currency gives null without scanning; otherwise the lookup goes by the currency's
        // code.
        return null == currency ? null : getTerm(currency.getCode());
    }

    private AccountProductTerm getTerm(String currencyCode) {
        AccountProductTerm result = null;
        if (null != terms && !terms.isEmpty() && null != currencyCode) {
            for (AccountProductTerm item : terms) {
                // The first term whose code matches wins: with terms coded A, B, A, asking for A
                // returns the first. A term with a null code never matches, because equals is
                // called on currencyCode.
                if (currencyCode.equals(item.getCurrencyCode())) {
                    result = item;
                    break;
                }
            }
        }
        return result;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getAgreement() {
        return agreement;
    }

    /**
     * Returns null, not an empty list, when terms is null. Otherwise it holds one entry per term
     * in the same order, so a currency's index matches its term's index.
     */
    public List<Currency> getCurrencies() {
        List<Currency> result = null;
        if (null != terms) {
            result = new ArrayList<>(terms.size());
            for (AccountProductTerm item : terms) {
                result.add(item.getCurrency());
            }
        }
        return result;
    }

    /**
     * True as soon as any term has a non-empty accountsForOpen list; false when terms is null or
     * no term has one.
     */
    public boolean containsAccountsFields() {
        if (null != terms) {
            for (AccountProductTerm item : terms) {
                final List<SelectItem> accountsForOpen = item.getAccountsForOpen();
                if (null != accountsForOpen && !accountsForOpen.isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    public List<FilialOffice> getOffices() {
        return offices;
    }

    public List<String> getFileNames() {
        return fileNames;
    }

    /**
     * Reads must follow the exact order of writeToParcel. createTypedArrayList turns a list
     * written as null back into null, keeping the null-versus-empty distinction that canOpen
     * handles.
     */
    protected AccountOpenForm(Parcel in) {
        name = in.readString();
        description = in.readString();
        url = in.readString();
        agreement = in.readString();
        terms = in.createTypedArrayList(AccountProductTerm.CREATOR);
        offices = in.createTypedArrayList(FilialOffice.CREATOR);
        fileNames = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(url);
        dest.writeString(agreement);
        // writeTypedList accepts a null list, so absent terms or offices are written as null and
        // read back as null.
        dest.writeTypedList(terms);
        dest.writeTypedList(offices);
        dest.writeStringList(fileNames);
    }

    public static final Creator<AccountOpenForm> CREATOR = new Creator<AccountOpenForm>() {
        @Override
        public AccountOpenForm createFromParcel(Parcel in) {
            return new AccountOpenForm(in);
        }

        @Override
        public AccountOpenForm[] newArray(int size) {
            return new AccountOpenForm[size];
        }
    };
}
