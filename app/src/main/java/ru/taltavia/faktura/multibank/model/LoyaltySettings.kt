/*
 * Holds optional loyalty-program display settings, all nullable, and lets them pass between
 * Android components as a Parcelable. writeToParcel and Creator.createFromParcel must handle the
 * fields in the same order and with the same flag layout, or every later value is read from the
 * wrong place. The color getters read fixed color resources from the given Context and do not use
 * the instance's fields.
 */
package ru.taltavia.faktura.multibank.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import androidx.core.content.ContextCompat

import ru.taltavia.faktura.multibank.R

data class LoyaltySettings(
    val loyaltyId: Long? = null,
    val bonusCashbackAvailable: Boolean? = null,
    val availablePageInfo: Boolean? = null,
    val listIcon: String? = null,
    val cashbackIcon: String? = null,
    val cashbackImage: String? = null,
    val singularName: String? = null,
    val pluralName: String? = null,
    val accruedBonusText: String? = null
) : Parcelable
{
    // Android looks up a static CREATOR field to unparcel this type, and @JvmField exposes it as
    // one.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoyaltySettings> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    // Returns the same color resource as getActiveBackgroundColor.
    fun getActiveColor(context: Context) : Int {
        return ContextCompat.getColor(context, R.color.accent_color)
    }

    fun getActiveColorWhite(context: Context) : Int {
        return ContextCompat.getColor(context, R.color.white)
    }

    fun getInactiveColor(context: Context) : Int {
        return ContextCompat.getColor(context, R.color.inactive_bonus)
    }

    fun getInactiveBackgroundColor(context: Context) : Int {
        return ContextCompat.getColor(context, R.color.background_F8F8F8)
    }

    fun getActiveBackgroundColor(context: Context) : Int {
        return ContextCompat.getColor(context, R.color.accent_color)
    }

    // Each nullable primitive is written as a presence int followed by its value: a null loyaltyId
    // writes only 0, while 42 writes 1 and then the long 42. Booleans are stored as 1 or 0 after
    // their own presence flag.
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (loyaltyId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(loyaltyId)
        }
        if (bonusCashbackAvailable == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (bonusCashbackAvailable) 1 else 0)
        }
        if (availablePageInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (availablePageInfo) 1 else 0)
        }
        // Strings need no flag, because writeString records null itself and readString gives it
        // back.
        out.writeString(listIcon)
        out.writeString(cashbackIcon)
        out.writeString(cashbackImage)
        out.writeString(singularName)
        out.writeString(pluralName)
        out.writeString(accruedBonusText)
    }

    class Creator : Parcelable.Creator<LoyaltySettings> {
        /**
         * Reads in writeToParcel's order. Kotlin evaluates arguments left to right, so each flag
         * is read before its value, and a 0 flag skips reading the value.
         */
        override fun createFromParcel(parcel: Parcel): LoyaltySettings =
            LoyaltySettings(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

        override fun newArray(size: Int): Array<LoyaltySettings?> {
            return arrayOfNulls<LoyaltySettings>(size)
        }
    }
}
