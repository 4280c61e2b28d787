/*
 * A Material date picker validator that rejects any day matching one in a list of forbidden
 * timestamps. It is Parcelable because CalendarConstraints stores and restores its validator
 * through a Parcel. The list is written with writeList and read back into a fresh mutable list.
 */
package ru.taltavia.faktura.multibank.model.forms

import android.os.Parcel
import android.os.Parcelable

import com.google.android.material.datepicker.CalendarConstraints

import java.util.Calendar
import java.util.Date

import org.apache.commons.lang3.time.DateUtils

data class DateControlValidatorForbiddenDates(private val forbiddenDates: List<Long>) : CalendarConstraints.DateValidator {

    /**
     * Starts with an empty mutable list and fills it from the parcel. A null parcel leaves the
     * list empty, so every date is valid.
     */
    constructor(parcel: Parcel?) : this(mutableListOf<Long>()) {
        parcel?.readList(forbiddenDates, List::class.java.classLoader)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeList(forbiddenDates)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Both sides are cut to the start of their day, so only the calendar day is compared. For
     * example, a forbidden timestamp at 10:00 and a candidate at 18:00 on the same day both become
     * that day's midnight, and the result is false. The forbidden list is truncated again on every
     * call.
     */
    override fun isValid(date: Long): Boolean {
        return forbiddenDates
                .map { DateUtils.truncate(Date(it), Calendar.DAY_OF_MONTH) }
                .run {
                    val myDate = DateUtils.truncate(Date(date), Calendar.DAY_OF_MONTH)
                    !contains(myDate)
                }

    }

    companion object CREATOR : Parcelable.Creator<DateControlValidatorForbiddenDates> {
        override fun createFromParcel(parcel: Parcel): DateControlValidatorForbiddenDates {
            return DateControlValidatorForbiddenDates(parcel)
        }

        override fun newArray(size: Int): Array<DateControlValidatorForbiddenDates?> {
            return arrayOfNulls(size)
        }
    }

}
