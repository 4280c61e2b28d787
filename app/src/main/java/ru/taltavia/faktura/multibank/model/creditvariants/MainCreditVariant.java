/*
 * Holds the main credit variant's text fields, amount and period, built from JSON by parse and
 * passed between components as a Parcelable. The Parcel constructor reads agreement, description,
 * amount, insuranceText and period in the same order writeToParcel writes them, with a presence
 * byte before the nullable amount.
 */
package ru.taltavia.faktura.multibank.model.creditvariants;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.model.CreditProduct;

/**
 * Основной кредитный вариант
 */
public class MainCreditVariant implements Parcelable {
    private String agreement;
    private String description;
    private Double amount;
    private String insuranceText;
    private CreditProduct.Period period;

    /**
     * Returns null for a null root; the period block is handed to CreditProduct.Period.parse.
     */
    public static MainCreditVariant parse(JSONObject root) {
        if (root == null)
            return null;
        MainCreditVariant data = new MainCreditVariant();
        data.agreement = JsonParser.getNullableString(root, "agreement");
        data.amount = JsonParser.getNullableDouble(root, "amount");
        data.description = JsonParser.getNullableString(root, "description");
        data.insuranceText = JsonParser.getNullableString(root, "insuranceText");
        data.period = CreditProduct.Period.parse(root.optJSONObject("period"));
        return data;
    }

    public MainCreditVariant() {
    }

    protected MainCreditVariant(Parcel in) {
        agreement = in.readString();
        description = in.readString();
        // 0 means amount was null and no double follows; otherwise the double is read, matching
        // the marker written in writeToParcel.
        if (in.readByte() == 0) {
            amount = null;
        } else {
            amount = in.readDouble();
        }
        insuranceText = in.readString();
        period = in.readParcelable(CreditProduct.Period.class.getClassLoader());
    }

    /**
     * Lets the framework rebuild instances from a Parcel; newArray only allocates an empty array
     * of the requested size.
     */
    public static final Creator<MainCreditVariant> CREATOR = new Creator<MainCreditVariant>() {
        @Override
        public MainCreditVariant createFromParcel(Parcel in) {
            return new MainCreditVariant(in);
        }

        @Override
        public MainCreditVariant[] newArray(int size) {
            return new MainCreditVariant[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(agreement);
        parcel.writeString(description);
        if (amount == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(amount);
        }
        parcel.writeString(insuranceText);
        // period is written last, so the constructor reads it last; the flags are passed on to it
        // unchanged.
        parcel.writeParcelable(period, i);
    }

    /** Условия рассмотрения */
    public String getAgreement() {
        return agreement;
    }

    /** Сумма кредита */
    public Double getAmount() {
        return amount;
    }

    /** Дополнительная информация по страхованию */
    public String getInsuranceText() {
        return insuranceText;
    }

    /** Период */
    public CreditProduct.Period getPeriod() {
        return period;
    }

    /** Описание параметров кредита */
    public String getDescription() {
        return description;
    }
}
