/*
 * Describes a request to close an account: the base bank id and states plus the account number,
 * the currency, whether the balance leaves cashless, and the payee's account, bank BIC and name.
 * It parses from JSON, where the bank id comes from the accountCloseBankId key rather than bankId,
 * and it round-trips through a Parcel. writeToParcel writes the base fields in the same layout as
 * AbstractDocView and then appends its own, and Creator reads them back in that exact order.
 */
package ru.taltavia.faktura.multibank.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser

/**
 * Class with attributes for closing relevant account
 */
class AccountCloseDocView(
    /**
     * Bank identifier
     */
    override val bankId: Long?,

    /**
     * List of forms for a particular payment if exists
     */
    override val states: ArrayList<State>?,

    /**
     * Account for Bis
     */
    val accNumber: String?,

    /**
     * Account currency
     */
    val currency: Currency?,

    /**
     * Whether the balance is transferred cashless
     */
    val cashless: Boolean,

    /**
     * Account number for get the transfer
     */
    val payeeAccount: String?,

    /**
     * BIC receiving bank
     */
    val payeeBank: String?,

    /**
     * Name of the credit organization
     */
    val payeeName: String?,
) : AbstractDocView(bankId, states) {

    /**
     * A missing cashless key reads as false through optBoolean's default; the currency object,
     * possibly null, is handed to Currency.parse.
     */
    constructor(input: JSONObject) : this(
        JsonParser.getNotNullableLong(
            input,
            "accountCloseBankId"
        ),
        input.optJSONArray("states")?.let { array ->
            (0 until array.length()).map { array.optJSONObject(it) }.map { State.parse(it) }
        } as ArrayList<State>?,
        JsonParser.getNullableString(input, "accNumber"),
        Currency.parse(input.optJSONObject("currency")),
        input.optBoolean("cashless"),
        JsonParser.getNullableString(input, "payeeAccount"),
        JsonParser.getNullableString(input, "payeeBank"),
        JsonParser.getNullableString(input, "payeeName"),
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (bankId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(bankId)
        }
        if (states == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(states.size)
            for (st in states) {
                st.writeToParcel(out, flags)
            }
        }
        // Strings are written directly because Parcel.writeString encodes null itself; currency
        // goes through writeParcelable, which also handles null.
        out.writeString(accNumber)
        out.writeParcelable(currency, flags)
        // The boolean is stored as an int, 1 for true and 0 for false; the reader treats any
        // non-zero value as true.
        out.writeInt(if (cashless) 1 else 0)
        out.writeString(payeeAccount)
        out.writeString(payeeBank)
        out.writeString(payeeName)
    }

    /**
     * Returns null when currency is null; otherwise the name comes from Currency using the given
     * context.
     */
    fun getTransferMoneyName(context: Context): String? {
        return currency?.getTransferMoneyName(context)
    }

    class Creator : Parcelable.Creator<AccountCloseDocView> {
        override fun createFromParcel(parcel: Parcel): AccountCloseDocView {
            val bankId = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readLong()
            }

            val states: ArrayList<State>? = if (parcel.readInt() == 0) {
                null
            } else {
                val len = parcel.readInt()
                ArrayList<State>(len).apply {
                    for (i in 0 until len) {
                        add(State.CREATOR.createFromParcel(parcel))
                    }
                }
            }

            val accNumber = parcel.readString()
            // The class loader lets the parcel instantiate Currency; the readString and
            // readParcelable calls follow the write order exactly.
            val currency = parcel.readParcelable<Currency>(AccountCloseDocView::class.java.classLoader)
            val cashless = parcel.readInt() != 0
            val payeeAccount = parcel.readString()
            val payeeBank = parcel.readString()
            val payeeName = parcel.readString()

            return AccountCloseDocView(
                bankId,
                states,
                accNumber,
                currency,
                cashless,
                payeeAccount,
                payeeBank,
                payeeName,
            )
        }

        override fun newArray(len: Int): Array<AccountCloseDocView?> {
            return arrayOfNulls(len)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountCloseDocView> = Creator()

        @JvmStatic
        fun parse(input: JSONObject?): AccountCloseDocView? {
            return if (input == null) {
                null
            } else AccountCloseDocView(input)
        }
    }
}
