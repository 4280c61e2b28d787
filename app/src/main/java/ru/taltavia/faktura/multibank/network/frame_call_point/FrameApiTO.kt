/*
 * Holds the bank address, open mode and token from the frame call point, with hand-written
 * Parcelable support so it can be written to a Parcel.
 */
package ru.taltavia.faktura.multibank.network.frame_call_point

import android.os.Parcel
import android.os.Parcelable

data class FrameApiTO(
    val bankApi: String,
    val openMode: String,
    val jwt: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(bankApi)
        writeString(openMode)
        writeString(jwt)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<FrameApiTO> = object : Parcelable.Creator<FrameApiTO> {
            // Reads fields in the same order writeToParcel wrote them, and a null string makes !!
            // throw NullPointerException.
            override fun createFromParcel(source: Parcel) = FrameApiTO(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!
            )

            override fun newArray(size: Int): Array<FrameApiTO?> = arrayOfNulls(size)
        }
    }
}
