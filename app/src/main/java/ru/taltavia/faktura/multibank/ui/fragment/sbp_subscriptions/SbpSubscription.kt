/*
 * Holds one subscription record that Gson fills by the SerializedName keys, and makes it
 * Parcelable with a hand-written writer and Creator that must read the fields in the same order.
 */
package ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SbpSubscription(@field:SerializedName("legalName") val legalName: String? = null,
                           @field:SerializedName("tradeName") val tradeName: String? = null,
                           @field:SerializedName("purpose") val purpose: String? = null,
                           @field:SerializedName("product") val product: String? = null,
                           @field:SerializedName("subscriptionId") val subscriptionId: Long? = null,
                           @field:SerializedName("isActive") val isActive: String? = null) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(legalName)
        parcel.writeString(tradeName)
        parcel.writeString(purpose)
        parcel.writeString(product)
        // A null id writes only the flag 0; id 42 writes 1, then 42.
        subscriptionId.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(it)
            }
        }
        parcel.writeString(isActive)
    }

    class Creator : Parcelable.Creator<SbpSubscription> {
        override fun createFromParcel(parcel: Parcel): SbpSubscription {
            // Arguments are evaluated left to right, so the reads run in write order: four
            // strings, the flagged id, then isActive.
            return SbpSubscription(
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(), parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SbpSubscription?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field, where Android looks up a Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SbpSubscription> = Creator()
    }
}
