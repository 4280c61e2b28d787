/*
 * Holds a card's SMS-informing settings read from JSON by Gson through the serialized names: the
 * phone number, the current rate plan and the possible ones. Only the nested rate-plan type is
 * Parcelable, so a single plan can travel in an Android parcel while the outer object cannot.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CardSmsInformingSettings(
    @SerializedName("phoneNumber")
    val phoneNumber: String,
    @SerializedName("currentTariff")
    val currentRatePlan: SmsInformingRateSettings?,
    @SerializedName("possibleTariffs")
    val possibleTariffs: List<SmsInformingRateSettings>?
) {
    data class SmsInformingRateSettings(
        @SerializedName("serviceName")
        val serviceName: String,
        @SerializedName("code")
        val code: String,
        @SerializedName("informing")
        val informing: Boolean,
        @SerializedName("tariffInfo")
        val ratePlanInfo: String,
        @SerializedName("cost")
        val cost: String,
        var currentRate: Boolean = false
    ) : Parcelable {
        override fun describeContents() = 0

        /**
         * Field order here must match the argument order in createFromParcel, and booleans are
         * written as 1 or 0.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(serviceName)
            parcel.writeString(code)
            parcel.writeInt(if (informing) 1 else 0)
            parcel.writeString(ratePlanInfo)
            parcel.writeString(cost)
            parcel.writeInt(if (currentRate) 1 else 0)
        }

        class Creator : Parcelable.Creator<SmsInformingRateSettings> {
            /**
             * Reads back in write order, where any nonzero int means true; the !! makes a null
             * string throw NullPointerException.
             */
            override fun createFromParcel(parcel: Parcel) = SmsInformingRateSettings(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                (parcel.readInt() != 0)
            )

            override fun newArray(size: Int): Array<SmsInformingRateSettings?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SmsInformingRateSettings> = Creator()
        }
    }
}
