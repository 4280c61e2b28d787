/*
 * Parcelable pair of optional Transfer values. Each is written as a 0 or 1 presence flag,
 * followed, when the flag is 1, by that Transfer's own parcel data. createFromParcel reads them
 * back in the same c2c-then-c2b order, so writer and reader must change together.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SberTransfers(@field: SerializedName(value = "c2c") val c2c: Transfer? = null,
                    @field: SerializedName(value = "c2b") val c2b: Transfer? = null) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Example: with c2c null and c2b set, this writes 0, then 1, then c2b's fields.
        if (c2c == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            c2c.writeToParcel(parcel, flags)
        }
        if (c2b == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            c2b.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SberTransfers> = object : Parcelable.Creator<SberTransfers> {
            override fun createFromParcel(parcel: Parcel): SberTransfers {
                // Kotlin evaluates arguments left to right, so the first flag and Transfer read
                // fill c2c before c2b's flag is read.
                return SberTransfers(
                    if (parcel.readInt() == 0) null else Transfer.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else Transfer.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<SberTransfers?> {
                return arrayOfNulls(size)
            }
        }
    }
}
