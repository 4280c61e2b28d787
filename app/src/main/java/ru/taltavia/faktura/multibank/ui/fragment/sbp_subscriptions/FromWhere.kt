/*
 * An enum with two values that travels through a Parcel by its name. writeToParcel stores the
 * constant's name, CREATOR rebuilds the constant with valueOf, and getKind maps a string that may
 * be empty back to a constant.
 */
package ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

enum class FromWhere : Parcelable {
    CONTROL, NEW_SUBSCRIPTION;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object {
        /**
         * Returns null for a null, empty or unmatched name instead of throwing, unlike CREATOR's
         * valueOf.
         */
        fun getKind(name: String?): FromWhere? {
            if (TextUtils.isEmpty(name)) return null
            for (type in values()) {
                if (name == type.toString()) return type
            }
            return null
        }

        @JvmField
        val CREATOR: Parcelable.Creator<FromWhere> = object : Parcelable.Creator<FromWhere> {
            override fun createFromParcel(parcel: Parcel): FromWhere {
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<FromWhere?> {
                return arrayOfNulls(size)
            }
        }
    }
}
