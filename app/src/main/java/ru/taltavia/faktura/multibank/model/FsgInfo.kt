/*
 * Parcels a single nullable Boolean as a presence flag. Only when the value is present does a
 * second int follow, 1 for true or 0 for false.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcel
import android.os.Parcelable

data class FsgInfo(var fsgAmountPayment: Boolean? = null) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (fsgAmountPayment == null) 0 else 1)
        if (fsgAmountPayment != null) {
            parcel.writeInt(if (fsgAmountPayment == true) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FsgInfo> = object : Parcelable.Creator<FsgInfo> {
            override fun createFromParcel(parcel: Parcel): FsgInfo {
                // For example, null writes just 0 and reads back as null, while false writes 1
                // then 0 and reads back as false.
                val pos = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                return FsgInfo(pos)
            }

            override fun newArray(size: Int): Array<FsgInfo?> = arrayOfNulls(size)
        }
    }

}
