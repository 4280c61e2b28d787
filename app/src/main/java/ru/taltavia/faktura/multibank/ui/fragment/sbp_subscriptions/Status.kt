/*
 * Lists the outcomes a subscription flow can report and parcels a constant by writing only its
 * name. Creator reads that name back with valueOf. getKind is a lenient lookup that returns null
 * for null, empty or unknown names.
 */
package ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

enum class Status : Parcelable {
    EXIST, SUCCESS, ERROR, CREATE_SUBSCRIPTION, UNKNOWN;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Status> = Creator()

        @JvmStatic
        fun getKind(name: String?): Status? {
            if (TextUtils.isEmpty(name)) {
                return null
            } else {
                for (kind in Status.values()) {
                    // An enum's toString is its name here, so matching is exact and
                    // case-sensitive: "success" returns null.
                    if (name == kind.toString()) {
                        return kind
                    }
                }
                return null
            }
        }
    }

    class Creator : Parcelable.Creator<Status> {
        override fun createFromParcel(parcel: Parcel): Status {
            // A name matching no constant makes valueOf throw IllegalArgumentException.
            return Status.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Status?> {
            return arrayOfNulls(size)
        }
    }

}
