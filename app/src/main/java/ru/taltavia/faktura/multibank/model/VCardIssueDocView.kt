/*
 * Builds one document view of an issue operation with amounts, a debit account, a link to an
 * account, state history and revoke data, either from a server JSON object or from a Parcel. The
 * JSON path goes through parse, the secondary constructor and parseStates. The Parcel path is
 * writeToParcel paired with Creator.createFromParcel, and both must walk the fields in exactly the
 * same order. Each nullable number or list is written as an int presence flag followed by the
 * value only when present.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcel
import android.os.Parcelable

import org.json.JSONArray
import org.json.JSONObject

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser

/**
 * bankId and states are passed up to AbstractDocView. All other fields are held only here.
 */
class VCardIssueDocView(override val bankId: Long?,
                        override val states: java.util.ArrayList<State>?,
                        val linkToAccount: String?,
                        val amount: Double?,
                        val commissionAmount: Double?,
                        val totalAmount: Double?,
                        val accountDebitNumber: String?,
                        val canRevoke: Boolean,
                        val revokeInfo: RevokeInfo?) : AbstractDocView(bankId, states) {

    /**
     * A missing canRevoke key gives false, because optBoolean falls back to false. A missing
     * states array gives null states, not an empty list.
     */
    constructor(input: JSONObject) : this(
            bankId = JsonParser.getNotNullableLong(input, "bankId"),
            states = parseStates(input.optJSONArray("states")),
            linkToAccount = JsonParser.getNullableString(input, "linkToAccount"),
            amount = JsonParser.getNullableDouble(input, "amount"),
            commissionAmount = JsonParser.getNullableDouble(input, "commissionAmount"),
            totalAmount = JsonParser.getNullableDouble(input, "totalAmount"),
            accountDebitNumber = JsonParser.getNullableString(input, "accountDebitNumber"),
            canRevoke = input.optBoolean(CAN_REVOKE),
            revokeInfo = RevokeInfo(input.optJSONObject(REVOKE_INFO)))

    /**
     * The layout is a sequence of fields. For example, amount = 150.0 writes int 1 then double
     * 150.0, and amount = null writes just int 0. Adding, removing or reordering a field here
     * without the same change in createFromParcel shifts every later read.
     */
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        val bankId = this.bankId
        if (bankId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(bankId)
        }
        val states = this.states
        if (states == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(states.size)
            // The element count is written before the elements so the reader can size its list and
            // know when to stop.
            for (state in states) state.writeToParcel(dest, flags)
        }
        // Nullable strings need no presence flag because writeString and readString carry null
        // themselves.
        dest.writeString(linkToAccount)
        val amount = this.amount
        if (amount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(amount)
        }
        val commissionAmount = this.commissionAmount
        if (commissionAmount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(commissionAmount)
        }
        val totalAmount = this.totalAmount
        if (totalAmount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(totalAmount)
        }
        dest.writeString(accountDebitNumber)
        // A Boolean is stored as an int, 1 or 0. The reader treats any nonzero value as true.
        dest.writeInt(if (canRevoke) 1 else 0)
        // revokeInfo is written last, so it must also be read last.
        dest.writeParcelable(revokeInfo, flags)
    }

    /**
     * Reads the values back in the order writeToParcel wrote them and passes them to the primary
     * constructor by name.
     */
    class Creator : Parcelable.Creator<VCardIssueDocView> {
        override fun createFromParcel(source: android.os.Parcel): VCardIssueDocView {
            // A flag of 0 means the value was null and no long follows. Reading a long anyway
            // would consume the next field's bytes.
            val bankId: Long? = if (source.readInt() == 0) null else source.readLong()
            val states: ArrayList<State>?
            states = if (source.readInt() == 0) null else {
                val count = source.readInt()
                val result: ArrayList<State> = ArrayList<State>(count)
                for (i in 0 until count) {
                    val state = State.CREATOR.createFromParcel(source)
                    result.add(state)
                }
                result
            }
            val linkToAccount = source.readString()
            val amount: Double? = if (source.readInt() == 0) null else source.readDouble()
            val commissionAmount: Double? = if (source.readInt() == 0) null else source.readDouble()
            val totalAmount: Double? = if (source.readInt() == 0) null else source.readDouble()
            val accountDebitNumber = source.readString()
            val canRevoke: Boolean = source.readInt() != 0
            // The class loader lets readParcelable find RevokeInfo's creator when the parcel is
            // unmarshalled.
            val revokeInfo: RevokeInfo? = source.readParcelable<RevokeInfo?>(VCardIssueDocView::class.java?.classLoader)
            return VCardIssueDocView(
                    bankId = bankId,
                    states = states,
                    linkToAccount = linkToAccount,
                    amount = amount,
                    commissionAmount = commissionAmount,
                    totalAmount = totalAmount,
                    accountDebitNumber = accountDebitNumber,
                    canRevoke = canRevoke,
                    revokeInfo = revokeInfo)

        }

        override fun newArray(size: Int): Array<VCardIssueDocView?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VCardIssueDocView> = Creator()

        const val CAN_REVOKE = "canRevoke"
        const val REVOKE_INFO = "revokeInfo"

        @JvmStatic
        fun parse(input: JSONObject?): VCardIssueDocView? {
            return input?.let { VCardIssueDocView(it) }
        }

        /**
         * Each array position is turned into a State through State.parse, keeping the server's
         * order. A null array gives null.
         */
        private fun parseStates(array: JSONArray?): ArrayList<State>? {
            return array?.let {
                (0 until it.length()).map { position -> it.optJSONObject(position) }
                        .map { item -> State.parse(item) } as ArrayList<State>
            }
        }
    }
}
