/*
 * Holds the pdf and agreement strings of a document preview, read from JSON and passed between
 * components as a Parcelable. The parse method turns a null JSON object into null.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcel
import android.os.Parcelable

import org.json.JSONObject

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser

data class PreviewDocument(
        val pdf: String,
        val agreement: String
): Parcelable {

    constructor(input: JSONObject): this(
        pdf = JsonParser.getNullableString(input, "pdf"),
        agreement = JsonParser.getNullableString(input, "agreement")
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The pdf string is written before the agreement string, and createFromParcel reads them
        // back in that same positional order.
        out.writeString(pdf)
        out.writeString(agreement)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PreviewDocument> = object : Parcelable.Creator<PreviewDocument> {
            override fun createFromParcel(input: Parcel): PreviewDocument {
                return PreviewDocument(
                    input.readString()!!,
                    input.readString()!!
                )
            }

            override fun newArray(size: Int): Array<PreviewDocument?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun parse(input: JSONObject?): PreviewDocument? {
            return if (input == null) null else PreviewDocument(input)
        }
    }

}
