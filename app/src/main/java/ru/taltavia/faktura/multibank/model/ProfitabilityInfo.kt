/*
 * Holds an optional calculation amount, period and income read from JSON. It parcels them with
 * writeValue and readValue, so a missing value comes back as null instead of turning into zero.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcel
import android.os.Parcelable

import org.json.JSONObject

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser

data class ProfitabilityInfo (
        val calcAmount: Double?,
        val calcPeriod: Int?,
        val amountOfIncome: Double?
) : Parcelable {

    /**
     * readValue returns the boxed value that writeValue stored, including null. Each as? cast
     * gives null for any other type, and the read order matches writeToParcel: amount, period,
     * income.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Double::class.java.classLoader) as? Double
    )

    constructor(input: JSONObject): this(
            calcAmount = JsonParser.getNullableDouble(input, "calcAmount"),
            calcPeriod = JsonParser.getNullableInteger(input, "calcPeriod"),
            amountOfIncome = JsonParser.getNullableDouble(input, "amountOfIncome")
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(calcAmount)
        parcel.writeValue(calcPeriod)
        parcel.writeValue(amountOfIncome)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion object CREATOR gives the class the static CREATOR field Android looks
     * up to rebuild instances. The parse method beside it returns null for a null JSON object.
     */
    companion object CREATOR : Parcelable.Creator<ProfitabilityInfo> {
        override fun createFromParcel(parcel: Parcel): ProfitabilityInfo {
            return ProfitabilityInfo(parcel)
        }

        override fun newArray(size: Int): Array<ProfitabilityInfo?> {
            return arrayOfNulls(size)
        }

        @JvmStatic
        fun parse(profitabilityInfo: JSONObject?): ProfitabilityInfo? {
            return if (profitabilityInfo == null) null else ProfitabilityInfo(profitabilityInfo)
        }
    }
}
