/*
 * Lists payment states, each carrying a color resource, a list icon and a detail icon; processed,
 * on_confirm and unknown share the same resources. Entries are Parcelable by name, and
 * getPaymentStatus maps incoming strings onto entries, falling back to unknown.
 */
package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import ru.taltavia.faktura.multibank.R

enum class PaymentStatus(val color: Int, val icon: Int, val detailIcon: Int) : Parcelable {
    failed(R.color.debit_color, R.drawable.ic_status_return, R.drawable.ic_status_return),
    successes(
        R.color.executed_color,
        R.drawable.ic_status_success,
        R.drawable.ic_status_success
    ),
    processed(
        R.color.positive_sum,
        R.drawable.ic_status_processing,
        R.drawable.ic_status_processing
    ),
    on_confirm(
        R.color.positive_sum,
        R.drawable.ic_status_processing,
        R.drawable.ic_status_processing
    ),
    unknown(
        R.color.positive_sum,
        R.drawable.ic_status_processing,
        R.drawable.ic_status_processing
    ),
    hold(R.color.header_color, R.drawable.ic_operation_hold, R.drawable.ic_operation_hold);

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    ) {
    }

    /** Written by name, which CREATOR reads back as the same entry. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PaymentStatus> {
            // valueOf throws if the string names no entry, and the !! throws if the parcel holds
            // null here.
            override fun createFromParcel(parcel: Parcel): PaymentStatus = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<PaymentStatus?> = arrayOfNulls(size)
        }

        /**
         * Matching is exact and case-sensitive against each entry's name. For example, "hold"
         * gives hold, while "HOLD", "" or "done" all give unknown, so an unrecognised value never
         * raises an exception.
         */
        fun getPaymentStatus(name: String): PaymentStatus {
            if (TextUtils.isEmpty(name)) {
                return unknown
            }

            for (status in values()) {
                if (name == status.toString()) {
                    return status
                }
            }

            return unknown
        }
    }
}
