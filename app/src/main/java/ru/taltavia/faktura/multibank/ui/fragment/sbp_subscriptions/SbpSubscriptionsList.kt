/*
 * Carries the subscription list that Gson fills from the "subscriptions" key and lets it travel
 * through a Parcel. The write and read code must stay mirror images. A flag comes first, then the
 * count, then each item in order. Items are written by SbpSubscription's own writer and read back
 * by its CREATOR.
 */
package ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class SbpSubscriptionsList(
    @SerializedName("subscriptions")
    val subscriptionList: List<SbpSubscription>?,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        // A leading 0 marks a null list, otherwise the size and the items follow
        if (parcel.readInt() == 0) {
            null
        } else {
            val size = parcel.readInt()
            // The capacity comes from the written count, so the loop below reads exactly as many
            // items as writeToParcel wrote.
            val list = ArrayList<SbpSubscription>(size)
            for (i in 0 until size) {
                list.add(SbpSubscription.CREATOR.createFromParcel(parcel))
            }
            list
        },
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (subscriptionList==null){
            parcel.writeInt(0)
        }else{
            // Any non-zero flag means present, so an empty list writes 1 then 0 and reads back as
            // an empty list, not null.
            parcel.writeInt(1)
            parcel.writeInt(subscriptionList.size)
            subscriptionList.forEach { it.writeToParcel(parcel,flags) }
        }
    }

    companion object CREATOR : Parcelable.Creator<SbpSubscriptionsList> {
        override fun createFromParcel(parcel: Parcel): SbpSubscriptionsList {
            return SbpSubscriptionsList(parcel)
        }

        override fun newArray(size: Int): Array<SbpSubscriptionsList?> {
            return arrayOfNulls(size)
        }
    }
}
