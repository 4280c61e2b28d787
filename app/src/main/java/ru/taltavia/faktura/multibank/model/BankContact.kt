/*
 * Bank contact with a phone number and notes. It can be built from a JSON array string or from a
 * delimited phone string through getContacts, and it is parcelled in a fixed slot order shared by
 * writeToParcel and Creator. isTitle and bankName are mutable and are not filled from JSON.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser

data class BankContact(val phone:String?, val notes: String?, var isTitle: Boolean = false, var bankName: String?): Parcelable{

    /**
     * Only phone and notes come from JSON, so isTitle starts false and bankName starts null.
     */
    constructor(input: JSONObject) : this(JsonParser.getNullableString(input, "phone"),
        JsonParser.getNullableString(input, "notes"), false, null
    )

    /**
     * Renders only notes and phone in a JSON-like form, and a null value appears as the text null
     * inside the quotes.
     */
    override fun toString(): String {
        return "{\"notes\":\"$notes\",\"phone\":\"$phone\"}"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(phone)
        out.writeString(notes)
        out.writeInt(if (isTitle) 1 else 0)
        out.writeString(bankName)
    }

    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<BankContact> = Creator()

        @JvmStatic
        fun parse(input: JSONObject?): BankContact? {
            return if (input == null) {
                null
            } else BankContact(input)
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun getContacts(contacts: String?, phones: String): List<BankContact?>? {
            // Returns null only when both inputs are empty. A non-empty contacts string takes
            // priority, and phones is then ignored.
            if (TextUtils.isEmpty(contacts) && TextUtils.isEmpty(phones)) return null
            if (!TextUtils.isEmpty(contacts)) {
                // Each array element must be a JSON object, otherwise getJSONObject throws a
                // JSONException that propagates to the caller.
                val jsonArray = JSONArray(contacts)
                val rc = ArrayList<BankContact?>(jsonArray.length())
                for (i in 0 until jsonArray.length()) {
                    rc.add(parse(jsonArray.getJSONObject(i)))
                }
                return rc
            } else {
                // номера телефонов одной строкой через ; или ,
                val phonesArr = phones.split("[;,]".toRegex()).toTypedArray()
                val rc = ArrayList<BankContact?>(phonesArr.size)
                for (phone in phonesArr) {
                    rc.add(BankContact(phone, null, false, null))
                }
                return rc
            }
        }
    }

    class Creator : Parcelable.Creator<BankContact> {
        override fun createFromParcel(parcel: Parcel): BankContact {
            val phone = parcel.readString()
            val notes = parcel.readString()
            // Fields are read in the order they were written: phone, notes, the isTitle int, then
            // bankName last.
            val isTitle = parcel.readInt()
            return BankContact(
                phone, notes, isTitle != 0, parcel.readString())
        }

        override fun newArray(size: Int): Array<BankContact?> {
            return arrayOfNulls(size)
        }
    }
}
