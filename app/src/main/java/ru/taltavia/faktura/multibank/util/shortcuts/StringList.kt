/*
 * Holds the optional string list read from shortcut JSON under the key "list" and makes it
 * Parcelable, writing only that list and reading it back into a new instance through CREATOR.
 */
package ru.taltavia.faktura.multibank.util.shortcuts

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class StringList(
    @SerializedName("list") val list: List<String>? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeStringList(list)
    }

    class Creator : Parcelable.Creator<StringList> {
        override fun createFromParcel(parcel: Parcel): StringList {
            // A null list written to the parcel is read back as null.
            return StringList(parcel.createStringArrayList())
        }

        override fun newArray(size: Int): Array<StringList?> {
            return arrayOfNulls<StringList>(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StringList> = Creator()
    }
}
