/*
 * Carries two flags read from JSON, whether a payment form and a cheque are available, and parcels
 * them as ints. The parse method returns null for a null JSON object.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcel
import android.os.Parcelable

import org.json.JSONObject

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser

data class PfmPrintedFormInfo(
        val paymentAvailable: Boolean,
        val chequeAvailable: Boolean
): Parcelable {

    constructor(input: JSONObject): this(
        paymentAvailable = JsonParser.getBoolean(input, "paymentAvailable"),
        chequeAvailable = JsonParser.getBoolean(input, "chequeAvailable")
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each boolean is written as an int, 1 for true and 0 for false. createFromParcel turns
        // them back with != 0 in the same order, payment first and then cheque.
        out.writeInt(if (paymentAvailable) 1 else 0)
        out.writeInt(if (chequeAvailable) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PfmPrintedFormInfo> = object : Parcelable.Creator<PfmPrintedFormInfo> {
            override fun createFromParcel(input: Parcel): PfmPrintedFormInfo {
                return PfmPrintedFormInfo(
                    input.readInt() != 0,
                    input.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<PfmPrintedFormInfo?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun parse(input: JSONObject?): PfmPrintedFormInfo? {
            return if (input == null) null else PfmPrintedFormInfo(input)
        }
    }
}
