/*
 * Models a loan early-repayment document and lets it be built from a server JSON object or rebuilt
 * from a Parcel. The JSON constructor maps keys onto the primary constructor and merges the loan
 * number and open date into one hint string. writeToParcel and Creator.createFromParcel share one
 * field order, and nullable values are preceded by an int flag of 0 or 1. parse gives null for a
 * null object.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONArray
import org.json.JSONObject
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser
import ru.taltavia.faktura.multibank.util.StringUtils

class LoanEarlyRepaymentDocView : AbstractDocView {
    override val bankId: Long?
    override val states: ArrayList<State>?
    val hint: String?
    val amount: Double
    val currency: Currency?
    val comment: String?

    val rescheduledDecreaseMode: EarlyRepaymentParams.Mode?

    val canRevoke: Boolean
    val revokeInfo: RevokeInfo

    /**
     * bankId and states go to the superclass and are also stored in this class's overriding
     * properties, so both copies hold the same values.
     */
    constructor(
        bankId: Long?,
        states: ArrayList<State>?,
        hint: String?,
        amount: Double,
        currency: Currency?,
        comment: String?,
        rescheduledDecreaseMode: EarlyRepaymentParams.Mode?,
        canRevoke: Boolean,
        revokeInfo: RevokeInfo
    ) : super(bankId, states) {
        this.bankId = bankId
        this.states = states
        this.hint = hint
        this.amount = amount
        this.currency = currency
        this.comment = comment
        this.rescheduledDecreaseMode = rescheduledDecreaseMode
        this.canRevoke = canRevoke
        this.revokeInfo = revokeInfo
    }

    /**
     * With org.json, optDouble gives NaN when "amount" is missing or not a number, and optBoolean
     * gives false when "canRevoke" is absent. The hint is built from "loanNumber" and
     * "loanOpenDate" rather than read from a key of its own.
     */
    constructor(input: JSONObject) : this(
        JsonParser.getNotNullableLong(input, "bankId"),
        parseStates(input.optJSONArray("states")),
        StringUtils.generateHint(
            JsonParser.getNullableString(input, "loanNumber"),
            JsonParser.getNullableString(input, "loanOpenDate"),
            true
        ),
        input.optDouble("amount"),
        Currency.parse(input.optJSONObject("currency")),
        JsonParser.getNullableString(input, "comment"),
        EarlyRepaymentParams.Mode.getMode(
            JsonParser.getNullableString(input, "rescheduledDecreaseMode")
        ),
        input.optBoolean("canRevoke"),
        RevokeInfo(input.optJSONObject("revokeInfo"))
    )

    /**
     * The write order here must match the read order in Creator.createFromParcel field by field,
     * since a Parcel holds no field names.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // A flag int of 0 stands for null; otherwise 1 is written before the value, and the reader
        // treats any nonzero flag as present.
        if (bankId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(bankId)
        }

        // The layout is flag, count, then each State in list order. An empty list writes 1 and 0,
        // so it reads back as an empty list, not as null.
        if (states == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(states.size)
            for (state in states) {
                state.writeToParcel(out, flags)
            }
        }
        out.writeString(this.hint)
        out.writeDouble(this.amount)
        out.writeParcelable(this.currency, flags)
        out.writeString(this.comment)
        // The mode is stored by its enum name, and the reader turns it back with valueOf.
        if (this.rescheduledDecreaseMode == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(this.rescheduledDecreaseMode.name)
        }
        out.writeInt(if (this.canRevoke) 1 else 0)
        out.writeParcelable(this.revokeInfo, flags)
    }

    class Creator : Parcelable.Creator<LoanEarlyRepaymentDocView> {
        override fun createFromParcel(parcel: Parcel): LoanEarlyRepaymentDocView {
            // The reads follow writeToParcel step by step. If a field is added or reordered on one
            // side, the other side must change the same way.
            val isBankIdNotNull = parcel.readInt() != 0
            var bankId: Long? = null
            if (isBankIdNotNull) {
                bankId = parcel.readLong()
            }

            var states: ArrayList<State>? = null
            if (parcel.readInt() != 0) {
                val statesSize = parcel.readInt()
                states = ArrayList<State>(statesSize)
                for (i in 0 until statesSize) {
                    states.add(State.CREATOR.createFromParcel(parcel))
                }
            }
            val hint = parcel.readString()
            val amount = parcel.readDouble()
            val currency = parcel.readParcelable<Currency>(LoanEarlyRepaymentDocView::class.java.classLoader)
            val comment = parcel.readString()
            var mode: EarlyRepaymentParams.Mode? = null
            if (parcel.readInt() != 0) {
                // valueOf throws IllegalArgumentException if the stored name matches no Mode
                // constant.
                mode = EarlyRepaymentParams.Mode.valueOf(parcel.readString()!!)
            }
            val canRevoke = parcel.readInt() != 0
            val revokeInfo =
                parcel.readParcelable<RevokeInfo>(LoanEarlyRepaymentDocView::class.java.classLoader)

            // revokeInfo!! throws if the parcel held null there. Parcels written by writeToParcel
            // always hold the non-null field.
            return LoanEarlyRepaymentDocView(
                bankId, states, hint, amount, currency,
                comment, mode, canRevoke, revokeInfo!!
            )
        }

        override fun newArray(size: Int): Array<LoanEarlyRepaymentDocView?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        const val CAN_REVOKE: String = "canRevoke"
        const val REVOKE_INFO: String = "revokeInfo"

        @JvmField
        val CREATOR: Parcelable.Creator<LoanEarlyRepaymentDocView> = Creator()

        /**
         * A null array gives null. Entries that are not objects, or that State.parse turns into
         * null, are skipped. For example, 3 entries with one unparsable give a list of 2.
         */
        private fun parseStates(jArr: JSONArray?): ArrayList<State>? {
            if (jArr == null) return null
            val result = ArrayList<State>()
            for (i in 0 until jArr.length()) State.parse(jArr.optJSONObject(i))?.let { result.add(it) }
            return result
        }

        /**
         * A convenience wrapper, so callers with an optional JSON object need no null check of
         * their own.
         */
        @JvmStatic
        fun parse(input: JSONObject?): LoanEarlyRepaymentDocView? {
            return if (input == null) null else LoanEarlyRepaymentDocView(input)
        }
    }
}
