/*
 * Holds a deposit contract's terms: type, date strings, credit window, contract period and
 * prolongation count. parse fills each field from its JSON key; date values come from keys ending
 * in "S" and are kept as strings. The deposit type goes through DepositType, so any code it does
 * not recognise becomes unknown. The object is parcelled between Android components, and
 * getTypeCodeString turns the type into a localised label.
 */
package ru.taltavia.faktura.multibank.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

public class DepositContractTerms implements Parcelable {

    private DepositType typeCode;
    private String nextInterestPayDate;
    private boolean creditEnabled;
    private String creditEnablePeriodStart;
    private String creditEnablePeriodEnd;
    private Integer contractPeriod;
    private String capitalizationPeriod;
    private Integer prolongations;
    private String conversionMode;
    private String lastInterestPayDate;
    private String expiryDate;
    private String paymentPurpose;
    private String lastProlongationDate;

    /**
     * Constant names must equal the incoming type codes exactly, because getDepositType compares
     * against toString.
     */
    public enum DepositType {
        checking,
        savings,
        time,
        unknown;

        /**
         * Matches code case-sensitively against each constant's name. Null, empty or unmatched
         * codes give unknown, so "time" yields time while "Time" yields unknown.
         */
        public static DepositType getDepositType(String code) {
            if (TextUtils.isEmpty(code)) {
                return unknown;
            }
            for (DepositType value : values()) {
                if (code.equals(value.toString())) {
                    return value;
                }
            }
            return unknown;
        }
    }

    /**
     * With a null terms object it returns a new instance whose fields all keep Java defaults (null
     * and false) rather than returning null.
     */
    protected static DepositContractTerms parse(JSONObject terms) throws JSONException {
        DepositContractTerms result = new DepositContractTerms();
        if (terms == null) {
            return result;
        }

        result.typeCode = DepositType.getDepositType(JsonParser.getNullableString(terms, "typeCode"));
        result.nextInterestPayDate = JsonParser.getNullableString(terms, "nextInterestPayDateS");
        // creditEnabled is the only primitive flag. contractPeriod and prolongations are Integer
        // objects, not int values.
        result.creditEnabled = JsonParser.getBoolean(terms, "creditEnabled");
        result.creditEnablePeriodStart = JsonParser.getNullableString(terms, "creditEnablePeriodStartS");
        result.creditEnablePeriodEnd = JsonParser.getNullableString(terms, "creditEnablePeriodEndS");
        result.contractPeriod = JsonParser.getNullableInteger(terms, "contractPeriod");
        result.capitalizationPeriod = JsonParser.getNullableString(terms, "capitalizationPeriod");
        result.prolongations = JsonParser.getNullableInteger(terms, "prolongations");
        result.conversionMode = JsonParser.getNullableString(terms, "conversionMode");
        result.lastInterestPayDate = JsonParser.getNullableString(terms, "lastInterestPayDateS");
        result.expiryDate = JsonParser.getNullableString(terms, "expiryDateS");
        result.paymentPurpose = JsonParser.getNullableString(terms, "paymentPurpose");
        result.lastProlongationDate = JsonParser.getNullableString(terms, "lastProlongationDateS");

        return result;
    }

    private DepositContractTerms() {}

    //---- Parcelable implementation ----//


    private DepositContractTerms(final Parcel in) {
        // The type is restored from its written name through getDepositType. All fields are read
        // in the same order writeToParcel writes them.
        typeCode = DepositType.getDepositType(in.readString());
        nextInterestPayDate = in.readString();
        creditEnabled = in.readByte() == 1;
        creditEnablePeriodStart = in.readString();
        creditEnablePeriodEnd = in.readString();
        // readValue with a null class loader is enough for Integer, and it returns null when null
        // was written.
        contractPeriod = (Integer) in.readValue(null);
        capitalizationPeriod = in.readString();
        prolongations = (Integer) in.readValue(null);
        conversionMode = in.readString();
        lastInterestPayDate = in.readString();
        expiryDate = in.readString();
        paymentPurpose = in.readString();
        lastProlongationDate = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The type is written as its constant name, which getDepositType maps back to the same
        // constant on reading.
        dest.writeString(typeCode.toString());
        dest.writeString(nextInterestPayDate);
        dest.writeByte((byte) (creditEnabled ? 1 : 0));
        dest.writeString(creditEnablePeriodStart);
        dest.writeString(creditEnablePeriodEnd);
        dest.writeValue(contractPeriod);
        dest.writeString(capitalizationPeriod);
        dest.writeValue(prolongations);
        dest.writeString(conversionMode);
        dest.writeString(lastInterestPayDate);
        dest.writeString(expiryDate);
        dest.writeString(paymentPurpose);
        dest.writeString(lastProlongationDate);
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild terms from a Parcel.
     */
    public static final Creator<DepositContractTerms> CREATOR = new Creator<DepositContractTerms>() {
        @Override
        public DepositContractTerms createFromParcel(final Parcel in) {
            return new DepositContractTerms(in);
        }

        @Override
        public DepositContractTerms[] newArray(final int size) {
            return new DepositContractTerms[size];
        }
    };

    //---- Getters ----//


    public String getTypeCodeString(Context context) {
        switch (typeCode) {
            case checking:
                return context.getString(R.string.deposit_type_checking);
            case savings:
                return context.getString(R.string.deposit_type_savings);
            case time:
                return context.getString(R.string.deposit_type_time);
            case unknown:
            default:
                return "";
        }
    }

    public String getNextInterestPayDate() {
        return nextInterestPayDate;
    }

    public boolean isCreditEnabled() {
        return creditEnabled;
    }

    public String getCreditEnablePeriodStart() {
        return creditEnablePeriodStart;
    }

    public String getCreditEnablePeriodEnd() {
        return creditEnablePeriodEnd;
    }

    public Integer getContractPeriod() {
        return contractPeriod;
    }

    public String getCapitalizationPeriod() {
        return capitalizationPeriod;
    }

    public Integer getProlongations() {
        return prolongations;
    }

    public String getConversionMode() {
        return conversionMode;
    }

    public String getLastInterestPayDate() {
        return lastInterestPayDate;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getLastProlongationDate() {
        return lastProlongationDate;
    }
}
