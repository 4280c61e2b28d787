/*
 * Holds one row of a loan schedule: an actual-or-planned flag, a date string, boxed Double amounts
 * and an overdue flag. Rows are built from JSON through parse, or through the public constructor,
 * which LoanSchedule uses with zeros as running totals. addPayment sums another row's amounts into
 * this one, and the object passes through a Parcel in a fixed field order.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

public class LoanSchedulePayment implements Parcelable {

    public static final Creator<LoanSchedulePayment> CREATOR = new Creator<LoanSchedulePayment>() {
        @Override
        public LoanSchedulePayment createFromParcel(final Parcel in) {
            return new LoanSchedulePayment(in);
        }

        @Override
        public LoanSchedulePayment[] newArray(final int size) {
            return new LoanSchedulePayment[size];
        }
    };
    private boolean actual;
    private String date;
    private Double amount;
    private Double principalAmount;
    private Double interestAmount;
    private Double chargesAmount;
    private Double earlyRepaymentAmount;
    private Double finalBalance;
    private boolean overdue;

    /**
     * Returns null for null JSON. Otherwise every field is read through JsonParser, the date from
     * the "dateS" key. The numeric fields are boxed and may hold null, which the Parcel code and
     * addPayment both accept.
     */
    public static LoanSchedulePayment parse(JSONObject jsonObject)
            throws JSONException {
        if (jsonObject == null) {
            return null;
        }
        LoanSchedulePayment schedule = new LoanSchedulePayment();
        schedule.actual = JsonParser.getBoolean(jsonObject, "actual");
        schedule.date = JsonParser.getNullableString(jsonObject, "dateS");
        schedule.amount = JsonParser.getNullableDouble(jsonObject, "amount");
        schedule.principalAmount = JsonParser.getNullableDouble(jsonObject, "principalAmount");
        schedule.interestAmount = JsonParser.getNullableDouble(jsonObject, "interestAmount");
        schedule.chargesAmount = JsonParser.getNullableDouble(jsonObject, "chargesAmount");
        schedule.earlyRepaymentAmount = JsonParser.getNullableDouble(jsonObject, "earlyRepaymentAmount");
        schedule.finalBalance = JsonParser.getNullableDouble(jsonObject, "finalBalance");
        schedule.overdue = JsonParser.getBoolean(jsonObject, "overdue");
        return schedule;
    }

    /**
     * Used only by parse, which sets every field itself.
     */
    private LoanSchedulePayment() {
    }

    /**
     * Leaves date and finalBalance null and overdue false. Any amount that will later receive
     * addPayment must be non-null, or the += there fails when it unboxes.
     */
    public LoanSchedulePayment(boolean actual, Double amount, Double principalAmount, Double interestAmount, Double chargesAmount, Double earlyRepaymentAmount) {
        this.actual = actual;
        this.amount = amount;
        this.principalAmount = principalAmount;
        this.interestAmount = interestAmount;
        this.chargesAmount = chargesAmount;
        this.earlyRepaymentAmount = earlyRepaymentAmount;
    }

    public boolean isActual() {
        return actual;
    }

    public String getDate() {
        return date;
    }

    public Double getAmount() {
        return amount;
    }

    public Double getPrincipalAmount() {
        return principalAmount;
    }

    public Double getInterestAmount() {
        return interestAmount;
    }

    public Double getChargesAmount() {
        return chargesAmount;
    }

    public Double getEarlyRepaymentAmount() {
        return earlyRepaymentAmount;
    }

    public Double getFinalBalance() {
        return finalBalance;
    }

    /**
     * Adds each non-null amount of part to the matching field here and skips null ones. It needs a
     * non-null part and non-null fields on this object. Example: this amount 100.0 plus part
     * amount 50.5 gives 150.5, while a null interest in part leaves this interest unchanged. Date,
     * finalBalance and overdue are not combined.
     */
    public void addPayment(LoanSchedulePayment part) {
        if (part.getAmount() != null) {
            this.amount += part.getAmount();
        }
        if (part.getPrincipalAmount() != null) {
            this.principalAmount += part.getPrincipalAmount();
        }
        if (part.getInterestAmount() != null) {
            this.interestAmount += part.getInterestAmount();
        }
        if (part.getChargesAmount() != null) {
            this.chargesAmount += part.getChargesAmount();
        }
        if (part.getEarlyRepaymentAmount() != null) {
            this.earlyRepaymentAmount += part.getEarlyRepaymentAmount();
        }
    }

    /**
     * Mirrors writeToParcel field by field. A null written with writeValue reads back as null
     * before the cast to Double, and each boolean comes back from a single byte, 1 meaning true.
     */
    protected LoanSchedulePayment(final Parcel in) {
        actual = in.readByte() == 1;
        date = in.readString();
        amount = (Double) in.readValue(null);
        principalAmount = (Double) in.readValue(null);
        interestAmount = (Double) in.readValue(null);
        chargesAmount = (Double) in.readValue(null);
        earlyRepaymentAmount = (Double) in.readValue(null);
        finalBalance = (Double) in.readValue(null);
        overdue = in.readByte() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is written as one byte, and writeValue records a type tag with each Double,
        // so null values survive.
        dest.writeByte((byte) (actual ? 1 : 0));
        dest.writeString(date);
        dest.writeValue(amount);
        dest.writeValue(principalAmount);
        dest.writeValue(interestAmount);
        dest.writeValue(chargesAmount);
        dest.writeValue(earlyRepaymentAmount);
        dest.writeValue(finalBalance);
        dest.writeByte((byte) (overdue ? 1 : 0));
    }
}
