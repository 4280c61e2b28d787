/*
 * Holds two optional transfer options, inside-bank and fps, built either from a JSON object or
 * from a Parcel. parse returns null for a null JSON object; otherwise the secondary constructor
 * reads the insideBankTransfer and fpsTransfer sub-objects and hands each to its own type's parse.
 * When parceled, each nested object is preceded by an int presence marker, and reading checks that
 * marker before calling the nested CREATOR.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcel
import android.os.Parcelable

import org.json.JSONObject

class UserByPhoneNumberTO(
    val insideBankTransfer: InsideBankTransferTO?,
    val fpsTransfer: FpsTransferTO?
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<UserByPhoneNumberTO> = object : Parcelable.Creator<UserByPhoneNumberTO> {

            override fun createFromParcel(parcel: Parcel): UserByPhoneNumberTO {
                return UserByPhoneNumberTO(
                    insideBankTransfer = if (parcel.readInt() == 0) null else InsideBankTransferTO.CREATOR.createFromParcel(parcel),
                    fpsTransfer = if (parcel.readInt() == 0) null else FpsTransferTO.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<UserByPhoneNumberTO?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun parse(userByPhoneNumberTO: JSONObject?): UserByPhoneNumberTO? {
            if (userByPhoneNumberTO == null) {
                return null
            }
            return UserByPhoneNumberTO(userByPhoneNumberTO)
        }
    }

    /**
     * A missing or non-object key makes optJSONObject return null, and that null is passed on to
     * the nested parse.
     */
    constructor(input: JSONObject) : this(
        insideBankTransfer = InsideBankTransferTO.parse(input.optJSONObject("insideBankTransfer")),
        fpsTransfer = FpsTransferTO.parse(input.optJSONObject("fpsTransfer"))
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (insideBankTransfer == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            insideBankTransfer.writeToParcel(parcel, flags)
        }
        if (fpsTransfer == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            fpsTransfer.writeToParcel(parcel, flags)
        }
    }
}
