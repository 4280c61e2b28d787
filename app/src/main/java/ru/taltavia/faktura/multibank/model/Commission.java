/*
 * Holds a payment commission and a total, each an amount with a currency, parsed from JSON or
 * restored from a Parcel. The getters hide missing values behind defaults: 0 for amounts and
 * Currency.RUB for currencies. isFilled records whether parse received a non-null object, because
 * the defaults alone cannot tell an absent commission from a zero one.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

public class Commission implements Parcelable {

    private Double commissionAmount;
    private Currency commissionCurrency;
    private Double totalAmount;
    private Currency totalCurrency;
    // был нул или нет комиссия
    private boolean isFilled;

    /**
     * Each nullable Double is preceded by a presence byte, 0 for null and 1 for a value. The read
     * order must stay identical to writeToParcel.
     */
    protected Commission(Parcel in) {
        if (in.readByte() == 0) {
            commissionAmount = null;
        } else {
            commissionAmount = in.readDouble();
        }
        commissionCurrency = in.readParcelable(Currency.class.getClassLoader());
        if (in.readByte() == 0) {
            totalAmount = null;
        } else {
            totalAmount = in.readDouble();
        }
        totalCurrency = in.readParcelable(Currency.class.getClassLoader());
        isFilled = in.readByte() == 1;
    }

    /**
     * Leaves the commission fields and both currencies null and isFilled false, so an instance
     * built here reports itself as not filled.
     */
    public Commission(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getCommissionAmount() {
        return commissionAmount == null ? 0 : commissionAmount;
    }

    public Currency getCommissionCurrency() {
        return commissionCurrency == null ? Currency.RUB : commissionCurrency;
    }

    public double getTotalAmount() {
        return totalAmount == null ? 0 : totalAmount;
    }

    public Currency getTotalCurrency() {
        return totalCurrency == null ? Currency.RUB : totalCurrency;
    }

    /**
     * A null object still yields an instance rather than null, with every field null and isFilled
     * false. For example, parse(null).getTotalAmount() returns 0 and getTotalCurrency() returns
     * RUB. With a non-null object, isFilled becomes true even when every key inside it is missing.
     */
    public static Commission parse(JSONObject object) {
        Double total = object == null ? null
                : JsonParser.getNullableDouble(object, "totalAmount");
        Commission commission = new Commission(total);
        if (object != null) {
            commission.commissionAmount = JsonParser.getNullableDouble(object, "commissionAmount");
            commission.commissionCurrency = Currency.parseAllowNull(object.optJSONObject("commissionCurrency"));
            commission.totalCurrency = Currency.parseAllowNull(object.optJSONObject("totalCurrency"));
            commission.isFilled = true;
        }
        return commission;
    }

    /**
     * @return был ли объект комиссии не нул при разборе
     */
    public boolean isFilled() {
        return isFilled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (commissionAmount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(commissionAmount);
        }
        dest.writeParcelable(commissionCurrency, flags);
        if (totalAmount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(totalAmount);
        }
        dest.writeParcelable(totalCurrency, flags);
        // The flag is stored as one byte and read back as true only when that byte is 1.
        dest.writeByte((byte) (isFilled ? 1 : 0));
    }

    public static final Creator<Commission> CREATOR = new Creator<Commission>() {
        @Override
        public Commission createFromParcel(Parcel in) {
            return new Commission(in);
        }

        @Override
        public Commission[] newArray(int size) {
            return new Commission[size];
        }
    };
}
