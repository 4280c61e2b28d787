/*
 * Carries two optional strings and writes them to a Parcel in declaration order.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcel
import android.os.Parcelable

data class InfoBlock(
    val topInfoBlock: String? = null,
    val bottomInfoBlock: String? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(topInfoBlock)
        parcel.writeString(bottomInfoBlock)
    }

    companion object CREATOR : Parcelable.Creator<InfoBlock> {

        /**
         * Must read top before bottom to match writeToParcel, and a null string comes back as
         * null.
         */
        override fun createFromParcel(parcel: Parcel) = InfoBlock(
            parcel.readString(), parcel.readString()
        )

        override fun newArray(size: Int): Array<InfoBlock?> = arrayOfNulls(size)
    }
}
