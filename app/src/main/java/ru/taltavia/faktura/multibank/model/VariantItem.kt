/*
 * A selectable numeric option: a Double value with a mutable selected flag. It is Parcelable so it
 * can be passed between Android components. The parcel holds the double followed by one byte, 1 or
 * 0, for the flag.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcel
import android.os.Parcelable

data class VariantItem(
    val value: Double, var selected: Boolean = false): Parcelable {
    /**
     * Reads in the same order writeToParcel writes. Any nonzero byte counts as selected.
     */
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readByte() != 0.toByte()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(value)
        parcel.writeByte(if (selected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VariantItem> {
        override fun createFromParcel(parcel: Parcel): VariantItem {
            return VariantItem(parcel)
        }

        override fun newArray(size: Int): Array<VariantItem?> {
            return arrayOfNulls(size)
        }
    }
}
