/*
 * Holds the bank id and the optional list of State forms shared by checklist documents, built from
 * JSON or restored from a Parcel. The Parcel layout writes a 0/1 presence flag before each
 * nullable field, and for states also the count followed by each State; Creator must read in
 * exactly that order. The account document subclasses repeat this layout for the two base fields
 * and then append their own.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser

/**
 * Class with common attributes for documents that can be performed in the form of a checklist
 */
open class AbstractDocView(
    /**
     * Bank identifier
     */
    open val bankId: Long?,

    /**
     * List of forms for a particular payment if exists
     */
    open val states: ArrayList<State>?,
) : Parcelable {
    /**
     * states is null when the key is missing; each array element goes through State.parse,
     * including entries that are not objects, which optJSONObject turns into null.
     */
    constructor(input: JSONObject) : this(
        JsonParser.getNotNullableLong(input, "bankId"),
        input.optJSONArray("states")?.let { array ->
            (0 until array.length()).map { array.optJSONObject(it) }.map { State.parse(it) }
        } as ArrayList<State>?
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        val bankId = this.bankId
        if (bankId == null) {
            // Presence flag: 0 means null, 1 means a long follows; for example, bankId 5 is
            // written as 1, 5.
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(bankId)
        }
        val states = this.states
        if (states == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(states.size)
            for (st in states) {
                st.writeToParcel(out, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<AbstractDocView> {
        override fun createFromParcel(parcel: Parcel): AbstractDocView {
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

            return AbstractDocView(
                bankId,
                states
            )
        }

        override fun newArray(len: Int): Array<AbstractDocView?> {
            return arrayOfNulls(len)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AbstractDocView> = Creator()

        @JvmStatic
        fun parse(input: JSONObject?): AbstractDocView? {
            return if (input == null) {
                null
            } else AbstractDocView(input)
        }
    }
}
