/*
 * Holds an id and a name, mapped by Gson to the JSON keys id and name, and passes them between
 * Android components as a Parcelable. writeToParcel puts the id before the name, and
 * createFromParcel reads them in that order.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Transfer(
    @SerializedName(value = "id")
    val id: Long,
    @SerializedName(value = "name")
    val name: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Transfer> = object : Parcelable.Creator<Transfer> {
            override fun createFromParcel(parcel: Parcel): Transfer {
                // A null name in the parcel fails the !! assertion and throws
                // NullPointerException.
                return Transfer(
                    id = parcel.readLong(),
                    name = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Transfer?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
    }
}
