/*
 * Parcelable holder for one nullable name that Gson fills from the "name" field. The parcel
 * carries only that string.
 */
package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class InputType(
    @SerializedName("name")
    val name: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InputType> = object : Parcelable.Creator<InputType> {
            // Reads back exactly the one string writeToParcel wrote; a null name round-trips as
            // null.
            override fun createFromParcel(parcel: Parcel): InputType = InputType(parcel.readString())
            override fun newArray(size: Int): Array<InputType?> = arrayOfNulls(size)
        }
    }
}
