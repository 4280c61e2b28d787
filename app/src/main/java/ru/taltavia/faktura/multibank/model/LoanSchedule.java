/*
 * Sorts loan schedule payments into two lists, actual ("fact") and planned, and keeps a running
 * total for each, plus one amounts object. Callers feed rows one at a time through addPayment,
 * which uses each payment's actual flag to choose the list and the total it updates. The object
 * can pass through a Parcel, and the write and read sides must keep the same field order.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LoanSchedule implements Parcelable {

    public static final Creator<LoanSchedule> CREATOR = new Creator<LoanSchedule>() {
        @Override
        public LoanSchedule createFromParcel(final Parcel in) {
            return new LoanSchedule(in);
        }

        @Override
        public LoanSchedule[] newArray(final int size) {
            return new LoanSchedule[size];
        }
    };
    private ArrayList<LoanSchedulePayment> factPayments = new ArrayList<>();
    /**
     * Every sum starts at 0.0 rather than null, because LoanSchedulePayment.addPayment unboxes
     * these fields with +=. The flag is true here and false in planTotal.
     */
    private LoanSchedulePayment factTotal = new LoanSchedulePayment(true, 0.0, 0.0, 0.0, 0.0, 0.0);
    private ArrayList<LoanSchedulePayment> planPayments = new ArrayList<>();
    private LoanSchedulePayment planTotal = new LoanSchedulePayment(false, 0.0, 0.0, 0.0, 0.0, 0.0);
    private LoanScheduleAmounts amounts;

    public LoanSchedule() {
    }

    /**
     * Field initializers run before this body, so readTypedList fills the lists that already
     * exist. The read order must match writeToParcel exactly.
     */
    protected LoanSchedule(final Parcel in) {
        in.readTypedList(factPayments, LoanSchedulePayment.CREATOR);
        factTotal = in.readParcelable(LoanSchedulePayment.class.getClassLoader());
        in.readTypedList(planPayments, LoanSchedulePayment.CREATOR);
        planTotal = in.readParcelable(LoanSchedulePayment.class.getClassLoader());
        amounts = in.readParcelable(LoanScheduleAmounts.class.getClassLoader());
    }

    public ArrayList<LoanSchedulePayment> getFactPayments() {
        return factPayments;
    }

    public ArrayList<LoanSchedulePayment> getPlanPayments() {
        return planPayments;
    }

    public LoanScheduleAmounts getAmounts() {
        return amounts;
    }

    /**
     * A null payment is ignored. Example: an actual payment with amount 100.0 goes into
     * factPayments and raises factTotal's amount from 0.0 to 100.0, and planTotal is not touched.
     */
    public void addPayment(LoanSchedulePayment payment) {
        if (payment == null) {
            return;
        }
        if (payment.isActual()) {
            factPayments.add(payment);
            factTotal.addPayment(payment);
        } else {
            planPayments.add(payment);
            planTotal.addPayment(payment);
        }
    }

    /**
     * A null argument keeps the previous value, so the last non-null amounts passed in wins.
     */
    public void addAmounts(LoanScheduleAmounts amounts) {
        if (amounts == null) {
            return;
        }
        this.amounts = amounts;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the contract read back by the Parcel constructor.
        dest.writeTypedList(factPayments);
        dest.writeParcelable(factTotal, flags);
        dest.writeTypedList(planPayments);
        dest.writeParcelable(planTotal, flags);
        dest.writeParcelable(amounts, flags);
    }
}
