/*
 * Wraps an id and a display name as a payment product, so a combobox option can sit in the same
 * lists as accounts and cards. Every other product property is null or 0. The pay type is the
 * fixed value 3, and equalIds relies on it when comparing with another product.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AdditionalFieldForCombobox implements PayProduct {
    public static final Creator<AdditionalFieldForCombobox> CREATOR = new Creator<AdditionalFieldForCombobox>() {
        @Override
        public AdditionalFieldForCombobox createFromParcel(final Parcel in) {
            return new AdditionalFieldForCombobox(in);
        }

        @Override
        public AdditionalFieldForCombobox[] newArray(final int size) {
            return new AdditionalFieldForCombobox[size];
        }
    };

    private String id;
    private String name;

    public AdditionalFieldForCombobox(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String getPayName() {
        return name;
    }

    @Override
    public String getProductId() {
        return id;
    }

    @Override
    public boolean equalIds(PayProduct payProduct) {
        // The pay type check runs first, so the cast is reached only for products reporting the
        // same type. A null id on this side never counts as equal.
        return payProduct != null && getPayType() == payProduct.getPayType() && id != null && id.equals(((AdditionalFieldForCombobox) payProduct).id);
    }

    @Override
    public Currency getCurrency() {
        return null;
    }

    @Override
    public Double getTotalSum() {
        return null;
    }

    @Override
    public int getPayType() {
        return 3;
    }

    @Override
    public Double getPaySum(PayProduct payProduct) {
        return null;
    }

    @Override
    public int getPayLogo() {
        return 0;
    }

    @Override
    public Account getAccount() {
        return null;
    }

    @Override
    public String getNumber() {
        return null;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(name);
        dest.writeString(id);
    }

    private AdditionalFieldForCombobox(final Parcel in) {
        name = in.readString();
        id = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
