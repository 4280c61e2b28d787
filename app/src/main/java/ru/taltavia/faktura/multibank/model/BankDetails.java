/*
 * Holds a bank's requisites: names, BIC, correspondent account, tax identifiers, addresses, SWIFT,
 * contacts and currency properties. They are parsed from JSON or restored from a Parcel and
 * formatted into labelled display strings. The JSON constructor leaves the contacts and
 * currency-property lists null when their arrays are absent or empty, so callers of the getters
 * must handle null. The Parcel round trip writes and reads the two lists as typed lists in a fixed
 * field order. The formatting methods build text from string resources and return null when given
 * no Context.
 */
package ru.taltavia.faktura.multibank.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

public class BankDetails implements Parcelable {

    private String name;

    private String fullName;

    private String bic;

    /**
     * Gson reads this field from the key "corAccount"; the JSON constructor reads the same key by
     * hand.
     */
    @SerializedName("corAccount")
    private String corrAcc;

    private String inn;

    private String kpp;

    private String legalAddress;

    private String enLegalAddress;

    private String enName;

    private String swift;

    private String ogrn;

    private List<BankContact> contacts;

    private List<CurrencyProperty> curProperties;

    public static BankDetails parse(final JSONObject json) {
        // Returns null for null input instead of an empty object.
        return json == null ? null : new BankDetails(json);
    }

    protected BankDetails() {
    }

    protected BankDetails(final JSONObject json) {
        name = JsonParser.getNullableString(json, "name");
        fullName = JsonParser.getNullableString(json, "fullName");
        bic = JsonParser.getNullableString(json, "bic");
        corrAcc = JsonParser.getNullableString(json, "corAccount");
        inn = JsonParser.getNullableString(json, "inn");

        kpp = JsonParser.getNullableString(json, "kpp");
        ogrn = JsonParser.getNullableString(json, "ogrn");

        legalAddress = JsonParser.getNullableString(json, "legalAddress");

        final JSONArray contacts = json.optJSONArray("contacts");
        final int contactsSize = (contacts == null) ? 0 : contacts.length();
        // The list is created only for a non-empty array, so an empty array leaves contacts null,
        // not empty.
        if (contactsSize > 0) {
            this.contacts = new ArrayList<>(contactsSize);
            for (int i = 0; i < contactsSize; i++) {
                // An element that isn't an object reaches BankContact.parse as null.
                this.contacts.add(BankContact.parse(contacts.optJSONObject(i)));
            }
        }

        enLegalAddress = JsonParser.getNullableString(json, "enLegalAddress");
        enName = JsonParser.getNullableString(json, "enName");
        swift = JsonParser.getNullableString(json, "swift");

        final JSONArray curProperties = json.optJSONArray("curProperties");
        final int curPropertiesSize = (curProperties == null) ? 0 : curProperties.length();
        // As with contacts, an absent or empty array leaves curProperties null.
        if (curPropertiesSize > 0) {
            this.curProperties = new ArrayList<>(curPropertiesSize);
            for (int i = 0; i < curPropertiesSize; i++) {
                this.curProperties.add(CurrencyProperty.parse(curProperties.optJSONObject(i)));
            }
        }
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getFullName() {
        return fullName;
    }

    public String getBic() {
        return bic;
    }

    public void setBic(final String bic) {
        this.bic = bic;
    }

    public String getCorrAcc() {
        return corrAcc;
    }

    public String getInn() {
        return inn;
    }

    public String getKpp() {
        return kpp;
    }

    public String getOgrn() {
        return ogrn;
    }

    public List<BankContact> getContacts() {
        return contacts;
    }

    public String getEnLegalAddress() {
        return enLegalAddress;
    }

    public String getLegalAddress() {
        return legalAddress;
    }

    public String getEnName() {
        return enName;
    }

    public String getSwift() {
        return swift;
    }

    public List<CurrencyProperty> getCurProperties() {
        return curProperties;
    }

    /**
     * Creates the list on first use, because parsing may have left it null.
     */
    public void addContact(final BankContact contact) {
        if (contacts == null) {
            contacts = new ArrayList<>();
        }
        contacts.add(contact);
    }

    public void setContacts(final List<BankContact> contacts) {
        this.contacts = contacts;
    }

    /**
     * Produces "label: bic, fullName" on one line. A null field is appended by StringBuilder as
     * the text "null".
     */
    public String getBicNameAndCity(Context context) {
        if (context == null) {
            return null;
        }
        StringBuilder bicNameAndCity = new StringBuilder(context.getString(R.string.account_props_bic))
                .append(": ")
                .append(bic)
                .append(", ")
                .append(fullName);
        return bicNameAndCity.toString();
    }

    /**
     * Joins bank name, BIC, correspondent account, INN and KPP with ", " on one line, then the
     * legal address after a newline. Null fields show as "null".
     */
    public String getDetails(Context context) {
        if (context == null) {
            return null;
        }
        StringBuilder bankProperty = new StringBuilder(context.getString(R.string.cur_payee_bank))
                .append(": ")
                .append(fullName)
                .append(", ")
                .append(context.getString(R.string.account_props_bic))
                .append(": ")
                .append(bic)
                .append(", ")
                .append(context.getString(R.string.account_props_ks))
                .append(": ")
                .append(corrAcc)
                .append(", ")
                .append(context.getString(R.string.account_props_inn))
                .append(": ")
                .append(inn)
                .append(", ")
                .append(context.getString(R.string.account_props_kpp))
                .append(": ")
                .append(kpp)
                .append("\n")
                .append(context.getString(R.string.account_props_legal_address))
                .append(": ")
                .append(legalAddress);

        return bankProperty.toString();
    }

    /**
     * Same layout as getDetails, but INN and KPP are left out and the legal address stays on the
     * same line.
     */
    public String getDetailsWithoutInnKpp(Context context) {
        if (context == null) {
            return null;
        }
        StringBuilder bankProperty = new StringBuilder(context.getString(R.string.cur_payee_bank))
                .append(": ")
                .append(fullName)
                .append(", ")
                .append(context.getString(R.string.account_props_bic))
                .append(": ")
                .append(bic)
                .append(", ")
                .append(context.getString(R.string.account_props_ks))
                .append(": ")
                .append(corrAcc)
                .append(", ")
                .append(context.getString(R.string.account_props_legal_address))
                .append(": ")
                .append(legalAddress);

        return bankProperty.toString();
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeString(fullName);
        parcel.writeString(bic);
        parcel.writeString(corrAcc);
        parcel.writeString(inn);
        parcel.writeString(kpp);
        parcel.writeString(legalAddress);
        parcel.writeTypedList(contacts);
        parcel.writeString(enLegalAddress);
        parcel.writeString(enName);
        parcel.writeString(swift);
        parcel.writeTypedList(curProperties);
        parcel.writeString(ogrn);
    }

    protected BankDetails(Parcel in) {
        // Mirrors writeToParcel step by step; inserting or reordering a field on one side alone
        // shifts every later read.
        name = in.readString();
        fullName = in.readString();
        bic = in.readString();
        corrAcc = in.readString();
        inn = in.readString();
        kpp = in.readString();
        legalAddress = in.readString();
        contacts = in.createTypedArrayList(BankContact.CREATOR);
        enLegalAddress = in.readString();
        enName = in.readString();
        swift = in.readString();
        curProperties = in.createTypedArrayList(CurrencyProperty.CREATOR);
        ogrn = in.readString();
    }

    public static final Creator<BankDetails> CREATOR = new Creator<BankDetails>() {
        @Override
        public BankDetails createFromParcel(Parcel in) {
            return new BankDetails(in);
        }

        @Override
        public BankDetails[] newArray(int size) {
            return new BankDetails[size];
        }
    };

}
