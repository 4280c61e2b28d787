/*
 * Holds the outstanding debt figures of a loan, read from its "outstandingDebt" object. parse
 * copies eight optional amounts and, when the server gives no total, derives one from the
 * component amounts. Loan.getListSum shows that total for open loans, and Loan.parse uses the
 * presence of this object when deciding hasInfo. The parcel code writes and reads the same eight
 * fields in one fixed order.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser;
import ru.taltavia.faktura.multibank.util.NumberUtils;

public class LoanDebt implements Parcelable {

    /**
     * Total debt, either as sent by the server or derived in parse; it can still be null.
     */
    private Double amount;
    private Double interestAmount;
    private Double monthInterestAmount;
    private Double overduePrincipalAmount;
    private Double overdueInterestAmount;
    private Double penaltyAmount;
    private Double principalAmount;
    private Double repayAccountBalance;

    /**
     * Returns null for a missing object; Loan.parse stores that null as is, and its hasInfo check
     * tests it.
     */
    protected static LoanDebt parse(JSONObject jsonObject) {
        if (jsonObject == null) return null;
        LoanDebt debt = new LoanDebt();

        debt.amount = JsonParser.getNullableDouble(jsonObject, "amount");
        debt.interestAmount = JsonParser.getNullableDouble(jsonObject, "interestAmount");
        debt.monthInterestAmount = JsonParser.getNullableDouble(jsonObject, "monthInterestAmount");
        debt.overduePrincipalAmount = JsonParser.getNullableDouble(jsonObject, "overduePrincipalAmount");
        debt.overdueInterestAmount = JsonParser.getNullableDouble(jsonObject, "overdueInterestAmount");
        debt.penaltyAmount = JsonParser.getNullableDouble(jsonObject, "penaltyAmount");
        debt.principalAmount = JsonParser.getNullableDouble(jsonObject, "principalAmount");
        debt.repayAccountBalance = JsonParser.getNullableDouble(jsonObject, "repayAccountBalance");

        // A server total, zero included, is kept; only a missing one is rebuilt, by chaining
        // NumberUtils.nvlAdd over principal, interest, overdue principal, overdue interest and
        // penalty in that order. With all five present, e.g. 1000, 50, 0, 0 and 10, the total is
        // 1060. monthInterestAmount and repayAccountBalance are not part of it. The getters read
        // the fields assigned just above, so this step must stay after them.
        if (debt.amount == null) {
            debt.amount =
                    NumberUtils.nvlAdd(
                            NumberUtils.nvlAdd(
                                    NumberUtils.nvlAdd(
                                            NumberUtils.nvlAdd(debt.getPrincipalAmount(), debt.getInterestAmount()),
                                            debt.getOverduePrincipalAmount()),
                                    debt.getOverdueInterestAmount()),
                            debt.getPenaltyAmount());
        }

        return debt;
    }

    private LoanDebt() {
        // hide
    }

    public Double getAmount() {
        return amount;
    }

    public Double getInterestAmount() {
        return interestAmount;
    }

    public Double getMonthInterestAmount() {
        return monthInterestAmount;
    }

    public Double getOverduePrincipalAmount() {
        return overduePrincipalAmount;
    }

    public Double getOverdueInterestAmount() {
        return overdueInterestAmount;
    }

    public Double getPenaltyAmount() {
        return penaltyAmount;
    }

    public Double getPrincipalAmount() {
        return principalAmount;
    }

    public Double getRepayAccountBalance() {
        return repayAccountBalance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps null amounts null across the parcel; the order must match the
        // constructor below.
        dest.writeValue(this.amount);
        dest.writeValue(this.interestAmount);
        dest.writeValue(this.monthInterestAmount);
        dest.writeValue(this.overduePrincipalAmount);
        dest.writeValue(this.overdueInterestAmount);
        dest.writeValue(this.penaltyAmount);
        dest.writeValue(this.principalAmount);
        dest.writeValue(this.repayAccountBalance);
    }

    private LoanDebt(Parcel in) {
        this.amount = (Double) in.readValue(null);
        this.interestAmount = (Double) in.readValue(null);
        this.monthInterestAmount = (Double) in.readValue(null);
        this.overduePrincipalAmount = (Double) in.readValue(null);
        this.overdueInterestAmount = (Double) in.readValue(null);
        this.penaltyAmount = (Double) in.readValue(null);
        this.principalAmount = (Double) in.readValue(null);
        this.repayAccountBalance = (Double) in.readValue(null);
    }

    public static final Parcelable.Creator<LoanDebt> CREATOR = new Parcelable.Creator<LoanDebt>() {
        @Override
        public LoanDebt createFromParcel(Parcel source) {
            return new LoanDebt(source);
        }

        @Override
        public LoanDebt[] newArray(int size) {
            return new LoanDebt[size];
        }
    };
}
