/*
 * Holds six nullable amounts: planned and actual values, each as a total, a principal part and an
 * interest part. They can be read from JSON through JsonParser.getNullableDouble or passed through
 * a Parcel. The parcel format puts an int flag before each amount, and Creator reads them back in
 * constructor-argument order.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONException
import org.json.JSONObject
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser

data class LoanScheduleAmounts(
    val plannedAmount: Double?,
    val plannedPrincipalAmount: Double?,
    val plannedInterestAmount: Double?,
    val actualAmount: Double?,
    val actualPrincipalAmount: Double?,
    val actualInterestAmount: Double?
) : Parcelable {

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each amount is written as int 0 when null, or as int 1 followed by the double. For example,
     * (100.0, null, null, null, null, null) writes 1, 100.0, then five 0 flags.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (this.plannedAmount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(this.plannedAmount)
        }
        if (this.plannedPrincipalAmount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(this.plannedPrincipalAmount)
        }
        if (this.plannedInterestAmount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(this.plannedInterestAmount)
        }
        if (this.actualAmount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(this.actualAmount)
        }
        if (this.actualPrincipalAmount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(this.actualPrincipalAmount)
        }
        if (this.actualInterestAmount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(this.actualInterestAmount)
        }
    }

    class Creator : Parcelable.Creator<LoanScheduleAmounts> {
        override fun createFromParcel(parcel: Parcel): LoanScheduleAmounts {
            // Kotlin evaluates arguments from left to right. Each flag and its double are
            // therefore read in the same field order that writeToParcel used.
            return LoanScheduleAmounts(
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<LoanScheduleAmounts?> {
            return arrayOfNulls<LoanScheduleAmounts>(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoanScheduleAmounts> = Creator()

        /**
         * Every field is read independently, so a missing key affects only its own amount and does
         * not stop parsing.
         */
        @Throws(JSONException::class)
        fun parse(input: JSONObject?): LoanScheduleAmounts? {
            // A null object gives null rather than an instance whose amounts are all null.
            if (input == null) {
                return null
            }
            val plannedAmount = JsonParser.getNullableDouble(input, "plannedAmount")
            val plannedPrincipalAmount =
                JsonParser.getNullableDouble(input, "plannedPrincipalAmount")
            val plannedInterestAmount =
                JsonParser.getNullableDouble(input, "plannedInterestAmount")

            val actualAmount = JsonParser.getNullableDouble(input, "actualAmount")
            val actualPrincipalAmount =
                JsonParser.getNullableDouble(input, "actualPrincipalAmount")
            val actualInterestAmount =
                JsonParser.getNullableDouble(input, "actualInterestAmount")

            return LoanScheduleAmounts(
                plannedAmount,
                plannedPrincipalAmount,
                plannedInterestAmount,
                actualAmount,
                actualPrincipalAmount,
                actualInterestAmount
            )
        }
    }
}
