/*
 * Enumerates three mobile order form kinds, passes them through a Parcel by constant name, and
 * parses one from a JSON object's orderFormType field.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser

enum class MobileOrderFormType : Parcelable {
    TRANSFER_OTHER_PHONE_INSIDE_BANK,
    TRANSFER_OTHER_OTHER_BANK_PHONE,
    CARD2CARD_PHONE;

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only the constant name is written, and CREATOR reads it back with valueOf, so renaming a
     * constant breaks parcels written under the old name.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MobileOrderFormType> = object : Parcelable.Creator<MobileOrderFormType> {
            override fun createFromParcel(source: Parcel): MobileOrderFormType =
                valueOf(source.readString()!!)

            override fun newArray(size: Int): Array<MobileOrderFormType?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun parse(data: JSONObject): MobileOrderFormType? {
            val orderFormType = JsonParser.getNullableString(data, "orderFormType")
            // A null or empty value gives null, but any other string that doesn't exactly match a
            // constant name makes valueOf throw IllegalArgumentException.
            return if (orderFormType.isNullOrEmpty()) null else valueOf(orderFormType)
        }
    }
}
