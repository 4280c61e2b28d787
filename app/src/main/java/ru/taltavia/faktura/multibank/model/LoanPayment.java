/*
 * Holds a loan's next scheduled payment, read from the "nextPayment" object: a due date, a grace
 * period, a total and its parts. Loan uses it for the next-sum column, the due-date text and the
 * hasInfo decision, and carries it through parcels inside a Loan.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;

public class LoanPayment implements Parcelable {

    private String date;
    private Double amount;
    /**
     * A non-empty grace period is enough to make a closed Loan count as having info.
     */
    private String gracePeriod;
    private Double interestAmount;
    private Double otherChargesAmount;
    private Double overduePenaltyAmount;
    private Double penaltyAmount;
    private Double principalAmount;

    /**
     * Returns null for a missing object; Loan then reports no next sum or date text and treats the
     * grace period as absent.
     */
    protected static LoanPayment parse(JSONObject jsonObject) {
        if (jsonObject == null) return null;
        LoanPayment nextPayment = new LoanPayment();

        // Date and grace period come from the keys ending in "S" and are kept as the strings sent.
        nextPayment.date = JsonParser.getNullableString(jsonObject, "dateS");
        // The amount is taken as given; unlike LoanDebt's total, it is never rebuilt from the part
        // amounts below.
        nextPayment.amount = JsonParser.getNullableDouble(jsonObject, "amount");
        nextPayment.gracePeriod = JsonParser.getNullableString(jsonObject, "gracePeriodS");
        nextPayment.interestAmount = JsonParser.getNullableDouble(jsonObject, "interestAmount");
        nextPayment.otherChargesAmount = JsonParser.getNullableDouble(jsonObject, "otherChargesAmount");
        nextPayment.overduePenaltyAmount = JsonParser.getNullableDouble(jsonObject, "overduePenaltyAmount");
        nextPayment.penaltyAmount = JsonParser.getNullableDouble(jsonObject, "penaltyAmount");
        nextPayment.principalAmount = JsonParser.getNullableDouble(jsonObject, "principalAmount");

        return nextPayment;
    }

    private LoanPayment() {
        // hide
    }

    public String getDate() {
        return date;
    }

    public Double getAmount() {
        return amount;
    }

    public String getGracePeriod() {
        return gracePeriod;
    }

    public Double getInterestAmount() {
        return interestAmount;
    }

    public Double getOtherChargesAmount() {
        return otherChargesAmount;
    }

    public Double getOverduePenaltyAmount() {
        return overduePenaltyAmount;
    }

    public Double getPenaltyAmount() {
        return penaltyAmount;
    }

    public Double getPrincipalAmount() {
        return principalAmount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings use writeString and boxed amounts use writeValue, so nulls survive; the order
        // must match the constructor below.
        dest.writeString(this.date);
        dest.writeValue(this.amount);
        dest.writeString(this.gracePeriod);
        dest.writeValue(this.interestAmount);
        dest.writeValue(this.otherChargesAmount);
        dest.writeValue(this.overduePenaltyAmount);
        dest.writeValue(this.penaltyAmount);
        dest.writeValue(this.principalAmount);
    }

    /**
     * Reads the fields in the same order writeToParcel writes them.
     */
    private LoanPayment(Parcel in) {
        this.date = in.readString();
        this.amount = (Double) in.readValue(null);
        this.gracePeriod = in.readString();
        this.interestAmount = (Double) in.readValue(null);
        this.otherChargesAmount = (Double) in.readValue(null);
        this.overduePenaltyAmount = (Double) in.readValue(null);
        this.penaltyAmount = (Double) in.readValue(null);
        this.principalAmount = (Double) in.readValue(null);
    }

    public static final Parcelable.Creator<LoanPayment> CREATOR = new Parcelable.Creator<LoanPayment>() {
        @Override
        public LoanPayment createFromParcel(Parcel source) {
            return new LoanPayment(source);
        }

        @Override
        public LoanPayment[] newArray(int size) {
            return new LoanPayment[size];
        }
    };
}
