/*
 * Holds the bank and state history of a card-issue document, built from a JSON object or restored
 * from a Parcel. writeToParcel and Creator.createFromParcel must read and write the fields in the
 * same order, so any field change has to be made in both.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONArray
import org.json.JSONObject
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser
import ru.taltavia.faktura.multibank.util.FakturaApp

class CardIssueDocView(
        override val bankId: Long?,
        override val states: ArrayList<State>?,
        val bankBic: String?,
        val bankName: String?
) : AbstractDocView(bankId, states) {

    /**
     * A missing "states" array stays null rather than becoming an empty list.
     */
    constructor(input: JSONObject) : this(
            JsonParser.getNotNullableLong(input, "bankId"),
            parseStates(input.optJSONArray("states")),
            JsonParser.getNullableString(input, "bankBic"),
            JsonParser.getNullableString(input, "bankName")
    )

    /**
     * Joins the localized BIC label, a space, the BIC, a comma and space, then the bank name; it
     * reads app resources on each access.
     */
    val bank: String
        get() = FakturaApp.getContext().resources.getString(R.string.account_props_bic_with_colon) + " " + bankBic + ", " + bankName

    /**
     * The parcel holds bankId, then states, then bankBic, then bankName.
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
            // The count comes first so the reader knows how many State records follow; each one is
            // written without a type header and read back through State.CREATOR.
            dest.writeInt(states.size)
            for (state in states) {
                state.writeToParcel(dest, flags)
            }
        }
        dest.writeString(bankBic)
        dest.writeString(bankName)
    }

    class Creator : Parcelable.Creator<CardIssueDocView> {
        override fun createFromParcel(`in`: Parcel): CardIssueDocView {
            // A zero flag means no long was written, so reading one anyway would shift every later
            // field.
            val bankId = if (`in`.readInt() == 0) null else `in`.readLong()
            var states: ArrayList<State>? = null
            if (`in`.readInt() != 0) {
                val size = `in`.readInt()
                states = ArrayList(size)
                for (i in 0 until size) {
                    states.add(State.CREATOR.createFromParcel(`in`))
                }
            }
            val bankBic = `in`.readString()
            val bankName = `in`.readString()
            return CardIssueDocView(bankId, states, bankBic, bankName)
        }

        override fun newArray(size: Int): Array<CardIssueDocView?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CardIssueDocView> = Creator()

        @JvmStatic
        fun parse(input: JSONObject?): CardIssueDocView? {
            return if (input == null) null else CardIssueDocView(input)
        }

        private fun parseStates(statesJSON: JSONArray?): ArrayList<State>? {
            if (statesJSON == null)
                return null
            val list = ArrayList<State>()
            for (i in 0 until statesJSON.length()) {
                // optJSONObject gives null for entries that are not objects, and anything
                // State.parse turns down is skipped, so the list can be shorter than the array.
                State.parse(statesJSON.optJSONObject(i))?.let { list.add(it) }
            }
            return list
        }
    }
}
