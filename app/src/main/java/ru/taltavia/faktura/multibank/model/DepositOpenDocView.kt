/*
 * Holds a deposit-opening document parsed from JSON, with a list of Term entries that each pair a
 * currency with an amount, and carries it across Android components as a Parcelable. The JSON
 * constructor maps the states and terms arrays element by element. writeToParcel and
 * CREATOR.createFromParcel use one layout: a presence flag before each nullable number or list,
 * then the list size followed by the elements inline. Reads must follow writes field for field,
 * because the parcel holds no field names.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser

class DepositOpenDocView(
        override val bankId: Long?,
        override val states: ArrayList<State>?,
        val period: Int?,
        val terms: ArrayList<Term>?
) : AbstractDocView(bankId, states) {

    /**
     * An absent states or terms array yields a null list, and an absent period yields null.
     */
    constructor(input: JSONObject) : this(
            JsonParser.getNotNullableLong(input, "bankId"),
            input.optJSONArray("states")?.let { array ->
                (0 until array.length()).map { array.optJSONObject(it) }.map { State.parse(it) }
            } as ArrayList<State>?,
            JsonParser.getNullableInteger(input, "period"),
            input.optJSONArray("terms")?.let { array ->
                (0 until array.length()).map { array.optJSONObject(it) }.map { Term.parse(it) }
            } as ArrayList<Term>?
    )

    class Term(
            val currency: Currency,
            val amount: Double?
    ) : Parcelable {

        constructor(input: JSONObject) : this(
                Currency.parse(input.optJSONObject("currency")),
                JsonParser.getNullableDouble(input, "amount")
        )

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(currency, flags)
            // The amount uses the same flag scheme as the outer fields: 1500.0 is written as 1,
            // 1500.0, while null is written as a lone 0.
            if (amount == null) parcel.writeInt(0) else {
                parcel.writeInt(1)
                parcel.writeDouble(amount)
            }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Term> {
                override fun createFromParcel(parcel: Parcel) = Term(
                    parcel.readParcelable(Term::class.java.classLoader),
                    if (parcel.readInt() != 0) parcel.readDouble() else null
                )

                override fun newArray(i: Int) = arrayOfNulls<Term>(i)
            }

            /**
             * Returns null for a null element, so a terms list built from JSON may contain null
             * entries.
             */
            fun parse(input: JSONObject?) = if (input != null) Term(input) else null
        }

    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (bankId == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeLong(bankId)
        }
        if (states == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(states.size)
            states.forEach { it.writeToParcel(parcel, flags) }
        }
        if (period == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(period)
        }
        // Terms are written last, after the period, matching the final argument the creator reads.
        if (terms == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(terms.size)
            terms.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DepositOpenDocView> {
            override fun createFromParcel(parcel: Parcel) = DepositOpenDocView(
                    if (parcel.readInt() != 0) parcel.readLong() else null,
                    if (parcel.readInt() != 0) parcel.readInt().let { size ->
                        val list = ArrayList<State>(size)
                        for (i in 0 until size) list.add(State.CREATOR.createFromParcel(parcel))
                        list
                    } else null,
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    if (parcel.readInt() != 0) parcel.readInt().let { size ->
                        val list = ArrayList<DepositOpenDocView.Term>(size)
                        for (i in 0 until size)
                            list.add(DepositOpenDocView.Term.CREATOR.createFromParcel(parcel))
                        list
                    } else null
            )

            override fun newArray(i: Int) = arrayOfNulls<DepositOpenDocView>(i)
        }

        @JvmStatic
        fun parse(input: JSONObject?) = if (input != null) DepositOpenDocView(input) else null
    }
}
