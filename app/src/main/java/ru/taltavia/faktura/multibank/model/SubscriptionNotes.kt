/*
 * Carries one subscription record across Android Parcels: the payer and type names, uin, amount,
 * date, name, id and an optional discount period. writeToParcel writes the fields in a fixed
 * order, and CREATOR.createFromParcel reads them back in that same order, so both sides must
 * change together.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcel
import android.os.Parcelable

data class SubscriptionNotes(
    val fio: String,
    val subscriptionTypeName: String,
    val uin: String,
    val amount: Double,
    val date: Long,
    val name: String,
    val subscriptionId: Long,
    val discountPeriod: String?
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SubscriptionNotes> = object : Parcelable.Creator<SubscriptionNotes> {

            override fun createFromParcel(parcel: Parcel): SubscriptionNotes {
                // The five String fields other than discountPeriod are asserted non-null with !!,
                // so a null in any of them throws NullPointerException; only discountPeriod may
                // come back null.
                return SubscriptionNotes(
                    fio = parcel.readString()!!,
                    subscriptionTypeName = parcel.readString()!!,
                    uin = parcel.readString()!!,
                    amount = parcel.readDouble(),
                    date = parcel.readLong(),
                    name = parcel.readString()!!,
                    subscriptionId = parcel.readLong(),
                    discountPeriod = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<SubscriptionNotes?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fio)
        parcel.writeString(subscriptionTypeName)
        parcel.writeString(uin)
        parcel.writeDouble(amount)
        parcel.writeLong(date)
        parcel.writeString(name)
        parcel.writeLong(subscriptionId)
        parcel.writeString(discountPeriod)
    }
}
