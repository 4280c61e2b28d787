/*
 * Carries a paperless deposit-opening answer through an Android Parcel. writeToParcel and CREATOR
 * must handle the five fields in the same declared order.
 */
package ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment.bbo

import android.os.Parcel
import android.os.Parcelable

data class OpenDepositPaperlessAnswer constructor(
        val id: String,
        val sleepTime: Long,
        val allTime: Long,
        val title: String,
        val subtitle: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeLong(sleepTime)
        parcel.writeLong(allTime)
        parcel.writeString(title)
        parcel.writeString(subtitle)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OpenDepositPaperlessAnswer> {
        /**
         * Reads id, sleepTime, allTime, title, then subtitle, mirroring the write order; a null
         * string read throws through !!.
         */
        override fun createFromParcel(parcel: Parcel): OpenDepositPaperlessAnswer =
                OpenDepositPaperlessAnswer(parcel.readString()!!, parcel.readLong(), parcel.readLong(), parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int): Array<OpenDepositPaperlessAnswer?> = arrayOfNulls(size)
    }
}
