/*
 * Holds the amount, currency, payee bank, agreement, link and message of a Me2Me accept form,
 * built from a JSON object or restored from a Parcel. The JSON constructor reads the amount as
 * required and the other fields through nullable helpers. parse returns null for a null object.
 * writeToParcel and Creator must keep the same field order and encoding.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcel
import android.os.Parcelable

import kotlin.jvm.JvmStatic

import org.json.JSONObject

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser

data class Me2MeAcceptForm(
        val amount: Double,
        val currency: Currency,
        val payeeBank: BankSelectItem?,
        val agreement: Agreement?,
        val link: String?,
        val message: String?
) : Parcelable {

    constructor(input: JSONObject) : this(
            amount = JsonParser.getNotNullableDouble(input, "amount"),
            currency = Currency.parse(input.optJSONObject("currency")),
            payeeBank = BankSelectItem.parse(input.optJSONObject("payeeBank")),
            agreement = Agreement.parse(input.optJSONObject("agreement")),
            link = JsonParser.getNullableString(input, "link"),
            message = JsonParser.getNullableString(input, "message")
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(amount)
        out.writeParcelable(currency, flags)
        out.writeParcelable(payeeBank, flags)
        // The agreement is written inline after a presence flag rather than through
        // writeParcelable, so Creator must read the flag and then call Agreement.CREATOR directly.
        if(agreement == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            agreement.writeToParcel(out, flags)
        }
        out.writeString(link)
        out.writeString(message)
    }

    class Creator : Parcelable.Creator<Me2MeAcceptForm> {
        override fun createFromParcel(parcel: Parcel): Me2MeAcceptForm =
            Me2MeAcceptForm(
                amount = parcel.readDouble(),
                currency = parcel.readParcelable(Me2MeAcceptForm::class.java.classLoader)!!,
                payeeBank = parcel.readParcelable(Me2MeAcceptForm::class.java.classLoader),
                agreement = if (parcel.readInt() == 0) null else Agreement.CREATOR.createFromParcel(parcel),
                link = parcel.readString(),
                message = parcel.readString()
            )

        override fun newArray(size: Int): Array<Me2MeAcceptForm?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<Me2MeAcceptForm> = Creator()

        /**
         * Lets callers pass optJSONObject results straight in: a null object yields null rather
         * than a form.
         */
        @JvmStatic
        fun parse(input: JSONObject?): Me2MeAcceptForm? {
            return if (input == null) {
                null
            } else {
                Me2MeAcceptForm(input)
            }
        }
    }
}
