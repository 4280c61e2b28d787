/*
 * Accepts a picker day only when it lies between two millisecond bounds. The bounds are written to
 * a Parcel so the picker can rebuild the validator after being recreated.
 */
package ru.taltavia.faktura.multibank.model.forms;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.material.datepicker.CalendarConstraints;

import java.util.Arrays;

public class DateControlValidator implements CalendarConstraints.DateValidator {
    private Long minDate;
    private Long maxDate;

    public DateControlValidator(Long minDate, Long maxDate){
        this.minDate = minDate;
        // The maximum is stored one past the given value. With a given max of 1000, the check
        // accepts values up to 1001.
        this.maxDate = maxDate + 1;
    }

    @Override
    public boolean isValid(long date) {
        // Both bounds must be set, and each end of the range is inclusive.
        return minDate!=null && maxDate!=null && date>=minDate && date<=maxDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written min then max, and the Parcel constructor reads them back in the same
        // order.
        dest.writeLong(minDate);
        dest.writeLong(maxDate);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof DateControlValidator;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[0]);
    }

    protected DateControlValidator(Parcel in) {
        minDate = in.readLong();
        maxDate = in.readLong();
    }

    public static final Parcelable.Creator<DateControlValidator> CREATOR = new Parcelable.Creator<DateControlValidator>() {
        @Override
        public DateControlValidator createFromParcel(Parcel in) {
            return new DateControlValidator(in);
        }

        @Override
        public DateControlValidator[] newArray(int size) {
            return new DateControlValidator[size];
        }
    };
}
