/*
 * Holds a deposit-closing document built from a server JSON object and carries it between Android
 * components as a Parcelable. The JSON constructor reads the bank id, states, period, reason and
 * the nested accounts array, and folds depositNumber and depositOpenDate into a single hint
 * string. writeToParcel and CREATOR.createFromParcel share one field order, with an int presence
 * flag before each nullable number or list, so the two must always be changed together. Each
 * nested Account is written and read inline through its own Parcelable methods.
 */
package ru.taltavia.faktura.multibank.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser
import ru.taltavia.faktura.multibank.util.StringUtils

class DepositCloseDocView(
        override val bankId: Long?,
        override val states: ArrayList<State>?,
        val period: Int?,
        val hint: String?,
        val reason: String?,
        val accounts: ArrayList<Account>?
) : AbstractDocView(bankId, states) {

    /**
     * A missing states or accounts array gives a null list rather than an empty one; a non-object
     * element comes out of optJSONObject as null, and Account.parse turns that into a null entry
     * inside the list.
     */
    constructor(input: JSONObject) : this(
            JsonParser.getNotNullableLong(input, "bankId"),
            input.optJSONArray("states")?.let { array ->
                (0 until array.length()).map { array.optJSONObject(it) }.map { State.parse(it) }
            } as ArrayList<State>?,
            JsonParser.getNullableInteger(input, "period"),
            StringUtils.generateHint(JsonParser.getNullableString(input, "depositNumber"), JsonParser.getNullableString(input,
                    "depositOpenDate"), true),
            JsonParser.getNullableString(input, "reason"),
            input.optJSONArray("accounts")?.let { array ->
                (0 until array.length()).map { array.optJSONObject(it) }.map { Account.parse(it) }
            } as ArrayList<Account>?
    )


    /**
     * Per-account entry of the closing document, parcelled in the order currency, deposit account
     * number, return account number, return bank name.
     */
    class Account(
            val currency: Currency?,
            val depositAccountNumber: String?,
            val returnAccountNumber: String?,
            val returnBankName: String?
    ) : Parcelable {

        constructor(input: JSONObject) : this(
                Currency.parse(input.optJSONObject("currency")),
                JsonParser.getNullableString(input, "depositAccountNumber"),
                JsonParser.getNullableString(input, "returnAccountNumber"),
                JsonParser.getNullableString(input, "returnBankName")
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(currency, flags)
            parcel.writeString(depositAccountNumber)
            parcel.writeString(returnAccountNumber)
            parcel.writeString(returnBankName)
        }

        override fun describeContents() = 0

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Account> = object : Parcelable.Creator<Account> {
                // The Account class loader lets readParcelable resolve the Currency class, and the
                // three strings must be read back in exactly the order writeToParcel wrote them.
                override fun createFromParcel(parcel: Parcel) = Account(
                    parcel.readParcelable(Account::class.java.classLoader),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )

                override fun newArray(i: Int) = arrayOfNulls<Account>(i)
            }

            @JvmStatic
            fun parse(input: JSONObject?) = if (input != null) Account(input) else null
        }

        // Yields null when there is no currency; otherwise the name comes from the currency, with
        // the possibly null context passed through.
        fun getDepositFilterName(context: Context?) = currency?.getTransferMoneyName(context)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable numbers are written as a flag (0 for null, 1 for present) followed by the
        // value, so a bankId of 42 becomes 1, 42 and a null becomes just 0; the creator reads the
        // flag first to know whether a value follows.
        if (bankId == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeLong(bankId)
        }
        // Lists are written as flag, size, then each element inline, so an empty list writes 1, 0
        // and comes back empty, not null.
        if (states == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(states.size)
            states.forEach { it.writeToParcel(parcel, flags) }
        }
        if (period == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(period)
        }
        // Strings need no flag because writeString and readString carry null themselves.
        parcel.writeString(hint)
        parcel.writeString(reason)
        if (accounts == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(accounts.size)
            accounts.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DepositCloseDocView> {
            override fun createFromParcel(parcel: Parcel) = DepositCloseDocView(
                    if (parcel.readInt() != 0) parcel.readLong() else null,
                    if (parcel.readInt() != 0) parcel.readInt().let { size ->
                        val list = ArrayList<State>(size)
                        for (i in 0 until size) list.add(State.CREATOR.createFromParcel(parcel))
                        list
                    } else null,
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt().let { size ->
                        val list = ArrayList<Account>(size)
                        for (i in 0 until size) list.add(Account.CREATOR.createFromParcel(parcel))
                        list
                    } else null
            )

            override fun newArray(i: Int) = arrayOfNulls<DepositCloseDocView>(i)
        }

        @JvmStatic
        fun parse(input: JSONObject?) = if (input != null) DepositCloseDocView(input) else null
    }
}
