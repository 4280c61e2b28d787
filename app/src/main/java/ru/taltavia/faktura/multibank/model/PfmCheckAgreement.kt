/*
 * Holds an agreement's name and url read from a JSON object and lets it travel between Android
 * components as a Parcelable. The parse method returns null for a null JSON object instead of
 * building an instance.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcel
import android.os.Parcelable

import org.json.JSONObject

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser

data class PfmCheckAgreement(
        val name: String?,
        val url: String?
): Parcelable {

    constructor(input: JSONObject?): this(
        name = JsonParser.getNullableString(input, "name"),
        url = JsonParser.getNullableString(input, "url")
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Parcel values are positional, so writing name then url must match the order in which
        // createFromParcel reads the two strings back.
        out.writeString(name)
        out.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PfmCheckAgreement> = object : Parcelable.Creator<PfmCheckAgreement> {
            override fun createFromParcel(input: Parcel): PfmCheckAgreement {
                return PfmCheckAgreement(
                    input.readString(),
                    input.readString()
                )
            }

            override fun newArray(size: Int): Array<PfmCheckAgreement?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun parse(input: JSONObject?): PfmCheckAgreement? {
            return if (input == null) null else PfmCheckAgreement(input)
        }
    }
}
