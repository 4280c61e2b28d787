/*
 * Describes a request to open an account with an optional amount and a currency, on top of the
 * base bank id and states. It is built from JSON using the same bankId and states keys as
 * AbstractDocView. It is carried in a Parcel whose layout begins with the base fields, then a
 * flagged amount, then the currency. Creator must read in the same order as writeToParcel, or
 * every later field would be misread.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser

/**
 * Class with attributes for opening account
 */
class AccountOpenDocView(
    /**
     * Bank identifier
     */
    override val bankId: Long?,

    /**
     * List of forms for a particular payment if exists
     */
    override val states: ArrayList<State>?,

    /**
     * Deposit amount
     */
    val amount: Double?,

    /**
     * Account currency
     */
    val currency: Currency?,
) : AbstractDocView(bankId, states) {

    /**
     * amount is read with JsonParser.getNullableDouble into a nullable field; a missing currency
     * object reaches Currency.parse as null.
     */
    constructor(input: JSONObject) : this(
        JsonParser.getNotNullableLong(input, "bankId"),
        input.optJSONArray("states")?.let { array ->
            (0 until array.length()).map { array.optJSONObject(it) }.map { State.parse(it) }
        } as ArrayList<State>?,
        JsonParser.getNullableDouble(input, "amount"),
        Currency.parse(input.optJSONObject("currency"))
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
        // Same 0/1 flag scheme as bankId: an amount of 1500.0 is written as 1 then 1500.0, and
        // null as a single 0.
        if (amount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(amount)
        }
        out.writeParcelable(currency, flags)
    }

    class Creator : Parcelable.Creator<AccountOpenDocView> {
        override fun createFromParcel(parcel: Parcel): AccountOpenDocView {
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

            // Here the flag test is inverted, so non-zero means present, but it still matches the
            // writer's 1/0 encoding.
            val amount = if (parcel.readInt() != 0) {
                parcel.readDouble()
            } else {
                null
            }
            // The class loader lets the parcel create the Currency instance; null comes back when
            // null was written.
            val currency = parcel.readParcelable<Currency>(AccountOpenDocView::class.java.classLoader)

            return AccountOpenDocView(
                bankId,
                states,
                amount,
                currency,
            )
        }

        override fun newArray(len: Int): Array<AccountOpenDocView?> {
            return arrayOfNulls(len)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountOpenDocView> = Creator()

        @JvmStatic
        fun parse(input: JSONObject?): AccountOpenDocView? {
            return if (input == null) {
                null
            } else AccountOpenDocView(input)
        }
    }
}
