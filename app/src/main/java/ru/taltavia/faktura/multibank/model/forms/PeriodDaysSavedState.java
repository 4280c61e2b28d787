/*
 * Saved view state that carries a list of integers across recreation. The size is written first,
 * and the list is written only when it is not empty. Reading mirrors that, so an empty list comes
 * back as null.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import java.util.ArrayList;

public class PeriodDaysSavedState extends View.BaseSavedState {

    private ArrayList<Integer> periodDays;

    public PeriodDaysSavedState(Parcelable superState) {
        super(superState);
    }

    public ArrayList<Integer> getPeriodDays() {
        return periodDays;
    }

    public void setPeriodDays(ArrayList<Integer> periodDays) {
        this.periodDays = periodDays;
    }

    private PeriodDaysSavedState(Parcel in) {
        super(in);
        int days = in.readInt();
        // A zero size means no list follows in the parcel, so periodDays stays null instead of
        // holding an empty list.
        if (days > 0) {
            periodDays  = new ArrayList<>(days);
            in.readList(periodDays, Integer.class.getClassLoader());
        }
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // A null list and an empty list both write 0, which keeps this in step with the reading
        // constructor.
        int days = periodDays == null ? 0 : periodDays.size();
        out.writeInt(days);
        if (days > 0) {
            out.writeList(periodDays);
        }
    }

    public static final Parcelable.Creator<PeriodDaysSavedState> CREATOR
            = new Parcelable.Creator<PeriodDaysSavedState>() {
        public PeriodDaysSavedState createFromParcel(Parcel in) {
            return new PeriodDaysSavedState(in);
        }

        public PeriodDaysSavedState[] newArray(int size) {
            return new PeriodDaysSavedState[size];
        }
    };
}
