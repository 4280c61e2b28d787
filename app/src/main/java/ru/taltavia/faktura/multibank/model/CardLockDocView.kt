/*
 * Holds a card-lock request, with card number, bank label and comment beside the shared bankId and
 * states, built from JSON or restored from a Parcel. Parcel writing and Creator reading follow one
 * fixed field order that must stay the same in both.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONArray
import org.json.JSONObject
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser

class CardLockDocView(
        override val bankId: Long?,
        override val states: ArrayList<State>?,
        val cardNumber: String?,
        val bankNameAndBic: String?,
        val comment: String?
) : AbstractDocView(bankId, states) {

    /**
     * The JSON keys differ from the property names: "panTail" fills cardNumber and "bank" fills
     * bankNameAndBic.
     */
    constructor(input: JSONObject) : this(
            JsonParser.getNotNullableLong(input, "bankId"),
            parseStates(input.optJSONArray("states")),
            JsonParser.getNullableString(input, "panTail"),
            JsonParser.getNullableString(input, "bank"),
            JsonParser.getNullableString(input, "comment")
    )

    /**
     * The parcel holds bankId, then states, then cardNumber, bankNameAndBic and comment;
     * createFromParcel must read them in this order.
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
        dest.writeString(cardNumber)
        dest.writeString(bankNameAndBic)
        dest.writeString(comment)
    }

    class Creator : Parcelable.Creator<CardLockDocView> {
        override fun createFromParcel(`in`: Parcel): CardLockDocView {
            val bankId = if (`in`.readInt() == 0) null else `in`.readLong()
            var states: ArrayList<State>? = null
            // A zero presence flag means the writer sent no size or State records, so states is
            // left null.
            if (`in`.readInt() != 0) {
                val size = `in`.readInt()
                states = ArrayList(size)
                for (i in 0 until size) {
                    states.add(State.CREATOR.createFromParcel(`in`))
                }
            }
            val cardNumber = `in`.readString()
            val bankNameAndBic = `in`.readString()
            val comment = `in`.readString()
            return CardLockDocView(bankId, states, cardNumber, bankNameAndBic, comment)
        }

        override fun newArray(size: Int): Array<CardLockDocView?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CardLockDocView> = Creator()

        @JvmStatic
        fun parse(input: JSONObject?): CardLockDocView? {
            // A null JSON object yields null instead of a view.
            return if (input == null) null else CardLockDocView(input)
        }

        private fun parseStates(statesJSON: JSONArray?): ArrayList<State>? {
            // Returning null, not an empty list, keeps the parcel presence flag able to round-trip
            // an absent array.
            if (statesJSON == null) return null
            val list = ArrayList<State>()
            for (i in 0 until statesJSON.length()) {
                State.parse(statesJSON.optJSONObject(i))?.let { list.add(it) }
            }
            return list
        }
    }
}
