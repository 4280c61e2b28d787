/*
 * A three-state setting read from JSON and passed through parcels by constant name. Its helpers
 * group YES with FORCIBLY and treat null as neither.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcel
import android.os.Parcelable

import org.json.JSONObject

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser

enum class CollectRequired : Parcelable {
    YES,
    NO,
    FORCIBLY;

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes the constant name, so the reader's valueOf depends on names and not on ordinals.
        dest.writeString(name)
    }

    class Creator : Parcelable.Creator<CollectRequired> {
        override fun createFromParcel(input: Parcel) = valueOf(input.readString()!!)
        override fun newArray(size: Int): Array<CollectRequired?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CollectRequired> = Creator()

        @JvmStatic
        fun parse(input: JSONObject, name: String): CollectRequired {
            val type = JsonParser.getNullableString(input, name)

            if (!type.isNullOrEmpty()) {
                return valueOf(type)
            }

            return NO
        }

        @JvmStatic
        fun CollectRequired?.isYesOrForcibly(): Boolean {
            return this != null && (this == YES || this == FORCIBLY)
        }

        @JvmStatic
        fun CollectRequired?.isForcibly(): Boolean {
            return this != null && this == FORCIBLY
        }
    }
}
