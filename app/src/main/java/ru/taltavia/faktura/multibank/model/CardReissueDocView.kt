/*
 * Holds a card-reissue request, with account number, bank, a block-card flag and an optional
 * branch office, built from JSON or restored from a Parcel. writeToParcel and
 * Creator.createFromParcel share one field order, and the office is stored as a nested Parcelable.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONArray
import org.json.JSONObject
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser

class CardReissueDocView(
        override val bankId: Long?,
        override val states: ArrayList<State>?,
        val accountNumber: String?,
        val bank: String?,
        val blockCard: Boolean,
        val officeTO: FilialOffice?
) : AbstractDocView(bankId, states) {

    /**
     * optBoolean gives false when "blockCard" is missing or not a boolean, and the office comes
     * from the nested "officeTO" object.
     */
    constructor(input: JSONObject) : this(
            JsonParser.getNotNullableLong(input, "bankId"),
            parseStates(input.optJSONArray("states")),
            JsonParser.getNullableString(input, "accountNumber"),
            JsonParser.getNullableString(input, "bank"),
            input.optBoolean("blockCard"),
            FilialOffice.parse(input.optJSONObject("officeTO"))
    )

    /**
     * The parcel holds bankId, states, accountNumber, bank, blockCard and officeTO, in that order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nullable values are preceded by a presence flag (0 - null, 1 - present)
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
            for (state in states) {
                state.writeToParcel(dest, flags)
            }
        }
        dest.writeString(accountNumber)
        dest.writeString(bank)
        // Parcel has no plain boolean write here, so the flag travels as 1 or 0.
        dest.writeInt(if (blockCard) 1 else 0)
        // writeParcelable records the concrete class name before the office data, so
        // readParcelable can rebuild it.
        dest.writeParcelable(officeTO, flags)
    }

    class Creator : Parcelable.Creator<CardReissueDocView> {
        override fun createFromParcel(`in`: Parcel): CardReissueDocView {
            val bankId = if (`in`.readInt() == 0) null else `in`.readLong()
            var states: ArrayList<State>? = null
            if (`in`.readInt() != 0) {
                val size = `in`.readInt()
                states = ArrayList(size)
                for (i in 0 until size) {
                    states.add(State.CREATOR.createFromParcel(`in`))
                }
            }
            val accountNumber = `in`.readString()
            val bank = `in`.readString()
            // Any non-zero value reads back as true, matching the 1 written for a blocked card.
            val blockCard = `in`.readInt() != 0
            // The class loader passed here is used to find the FilialOffice class that
            // writeParcelable named.
            val officeTO = `in`.readParcelable<FilialOffice>(CardReissueDocView::class.java.classLoader)
            return CardReissueDocView(bankId, states, accountNumber, bank, blockCard, officeTO)
        }

        override fun newArray(size: Int): Array<CardReissueDocView?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CardReissueDocView> = Creator()

        @JvmStatic
        fun parse(input: JSONObject?): CardReissueDocView? {
            return if (input == null) null else CardReissueDocView(input)
        }

        private fun parseStates(statesJSON: JSONArray?): ArrayList<State>? {
            if (statesJSON == null) return null
            val list = ArrayList<State>()
            for (i in 0 until statesJSON.length()) {
                // Entries that are not objects, or that State.parse turns down, are skipped.
                State.parse(statesJSON.optJSONObject(i))?.let { list.add(it) }
            }
            return list
        }
    }
}
