/*
 * Holds an optional MobileOrderFormType and a name, built from a JSONObject or restored from a
 * Parcel. parse maps a null JSON object to null and otherwise delegates to the JSON constructor.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser

class InsideBankTransferTO(
    val orderFormType: MobileOrderFormType?,
    val name: String
) : Parcelable {

    constructor(input: JSONObject) : this(
        MobileOrderFormType.parse(input),
        JsonParser.getNullableString(input, "name")
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A 0 or 1 flag comes before the nested object so that createFromParcel knows whether to
        // read it, and name is always written last.
        if (orderFormType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            orderFormType.writeToParcel(dest, flags)
        }
        dest.writeString(name)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<InsideBankTransferTO> =
            object : Parcelable.Creator<InsideBankTransferTO> {
                // Reads the flag first, and any nonzero value triggers reading a
                // MobileOrderFormType; name is then read and asserted non-null.
                override fun createFromParcel(source: Parcel) = InsideBankTransferTO(
                    source.readInt().takeIf { it != 0 }
                        ?.let { MobileOrderFormType.CREATOR.createFromParcel(source) },
                    source.readString()!!
                )

                override fun newArray(size: Int) = arrayOfNulls<InsideBankTransferTO>(size)
            }

        @JvmStatic
        fun parse(insideBankTransferTO: JSONObject?): InsideBankTransferTO? {
            return if (insideBankTransferTO == null) {
                null
            } else InsideBankTransferTO(insideBankTransferTO)
        }
    }

}
