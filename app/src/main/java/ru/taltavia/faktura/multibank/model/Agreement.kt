/*
 * Immutable agreement entry that is built from a JSON object and passed between Android components
 * as a Parcelable. The slot order written by writeToParcel is read back in the same order by
 * Creator.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcel
import android.os.Parcelable

import org.json.JSONObject

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser

data class Agreement(
    val value: Boolean,
    val readOnly: Boolean,
    val text: String,
    val subtitle: String?
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Agreement> = Creator()

        @JvmStatic
        fun parse(input: JSONObject?): Agreement? {
            return if (input == null) {
                null
            } else Agreement(input)
        }
    }

    constructor(input: JSONObject) : this(
        JsonParser.getBoolean(input, "value"),
        JsonParser.getBoolean(input, "readOnly"),
        JsonParser.getNullableString(input, "text"),
        JsonParser.getNullableString(input, "subtitle")
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "Agreement(value=$value, readOnly=$readOnly, text=$text, subtitle=$subtitle)"
    }

    /**
     * Booleans are stored as the ints 1 or 0, and the order must match createFromParcel: value,
     * readOnly, text, then subtitle.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (value) 1 else 0)
        out.writeInt(if (readOnly) 1 else 0)
        out.writeString(text)
        out.writeString(subtitle)
    }

    class Creator : Parcelable.Creator<Agreement> {
        /**
         * Any nonzero int reads back as true, and the third slot is asserted non-null because text
         * is declared non-nullable.
         */
        override fun createFromParcel(parcel: Parcel): Agreement {
            return Agreement(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Agreement?> {
            return arrayOfNulls(size)
        }
    }
}
