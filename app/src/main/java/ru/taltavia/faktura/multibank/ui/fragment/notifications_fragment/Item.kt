/*
 * Gson-mapped item with a type id, name and default flag that can also travel in a Parcel.
 * writeToParcel and the Parcel constructor must handle docTypeId, name and def in the same order,
 * or fields are read from the wrong positions.
 */
package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Item(

    @SerializedName("docTypeId")
    val docTypeId: Long? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("def")
    val def: Boolean? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString(),
        parcel.readByte() == 1.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Written with writeValue so the Parcel constructor can read it back with readValue
        parcel.writeValue(docTypeId)
        parcel.writeString(name)
        parcel.writeByte(if (def == true) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Item> = object : Parcelable.Creator<Item> {
            override fun createFromParcel(parcel: Parcel): Item {
                return Item(parcel)
            }

            override fun newArray(size: Int): Array<Item?> {
                return arrayOfNulls(size)
            }
        }
    }
}
