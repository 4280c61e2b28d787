/*
 * Maps each notification category to a drawable resource for its icon and lets a category travel
 * in a Parcel by its constant name.
 */
package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

import android.os.Parcel
import android.os.Parcelable

import ru.taltavia.faktura.multibank.R

enum class Category(val icon: Int) : Parcelable {
    FINANCE_DEBIT(R.drawable.ic_payments_and_transfers_message),
    FINANCE_CREDIT(R.drawable.ic_incomes_message),
    FINANCE_REJECTION(R.drawable.ic_payments_and_transfers_message),
    SECURITY(R.drawable.ic_security_message),
    OTHER(R.drawable.ic_other_message),
    UNKNOWN(R.drawable.ic_other_message);

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only the name is written, and the icon is recovered from the matching constant on read.
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Category> = object : Parcelable.Creator<Category> {
            override fun createFromParcel(parcel: Parcel): Category =
                Category.valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<Category?> = arrayOfNulls<Category?>(size)
        }
    }
}
