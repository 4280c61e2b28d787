/*
 * Wraps the single URL that getUrl returns, with hand-written Parcelable support.
 */
package ru.taltavia.faktura.multibank.network.frame_call_point

import android.os.Parcel
import android.os.Parcelable

data class UrlResponse(val url: String) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UrlResponse> = object : Parcelable.Creator<UrlResponse> {
            // Rebuilds from the one string writeToParcel wrote, and a null there makes !! throw.
            override fun createFromParcel(source: Parcel) =
                UrlResponse(source.readString()!!)

            override fun newArray(size: Int): Array<UrlResponse?> = arrayOfNulls(size)
        }
    }
}
