/*
 * Early-repayment kind that is sent in a Parcel as its constant name and can be looked up from a
 * nullable string.
 */
package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

enum class LoanEarlyRepaymentType : Parcelable {
    FULL, PARTIAL;

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<LoanEarlyRepaymentType> {
        override fun createFromParcel(parcel: Parcel): LoanEarlyRepaymentType {
            // valueOf throws if the string is not exactly FULL or PARTIAL, and the !! throws on a
            // null string.
            return LoanEarlyRepaymentType.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<LoanEarlyRepaymentType?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoanEarlyRepaymentType> = Creator()

        /**
         * Returns null for a null or empty name, or for one that matches no constant. Matching is
         * case-sensitive, so "FULL" gives FULL but "full" gives null.
         */
        fun getType(name: String?): LoanEarlyRepaymentType? {
            return if (TextUtils.isEmpty(name)) {
                null
            } else {
                for (type in LoanEarlyRepaymentType.values()) {
                    if (name?.equals(type.toString()) == true) {
                        return type
                    }
                }
                null
            }
        }
    }
}
