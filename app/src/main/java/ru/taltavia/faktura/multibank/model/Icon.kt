/*
 * Holds three optional strings that Gson fills from the JSON keys of the same names. The class is
 * Parcelable, so an instance can pass through a Parcel and be rebuilt from it.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Icon(
    @SerializedName("icon") val icon: String? = null,
    @SerializedName("iconColor") val iconColor: String? = null,
    @SerializedName("backgroundColor") val backgroundColor: String? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icon)
        parcel.writeString(iconColor)
        parcel.writeString(backgroundColor)
    }

    companion object CREATOR : Parcelable.Creator<Icon> {

        /**
         * Reads the strings back in the order writeToParcel wrote them, so reordering either side
         * silently swaps fields.
         */
        override fun createFromParcel(parcel: Parcel) = Icon(
            parcel.readString(), parcel.readString(), parcel.readString()
        )

        override fun newArray(size: Int): Array<Icon?> = arrayOfNulls(size)
    }
}
