/*
 * Holds an order status with an optional debt sum and service id, and passes them between Android
 * components as a Parcelable. writeToParcel writes the status, then each nullable field as an int
 * flag (0 for null, 1 for present) followed by the value only when present.
 * Creator.createFromParcel reads in exactly that order, so the two must change together.
 */
package ru.taltavia.faktura.multibank.model.moneyforpayday

import android.os.Parcel
import android.os.Parcelable

data class StranaExpressDeptData(
    val orderStatus: String,
    val debtSum: Double?,
    val serviceId: Long?
) : Parcelable {

    /**
     * The match is exact and case-sensitive, so "processed" or any other text maps to EMPTY.
     */
    fun mapStatus(): StatusType = when {
        orderStatus == "PROCESSED" -> StatusType.PROCESSED
        orderStatus == "NOT_PROCESSED" -> StatusType.NOT_PROCESSED
        else -> StatusType.EMPTY
    }

    enum class StatusType(private val type: String) {
        PROCESSED("PROCESSED"),
        NOT_PROCESSED("NOT_PROCESSED"),
        EMPTY("EMPTY")
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderStatus)
        // The flag tells the reader whether a double follows; without it a null could not be told
        // apart from a stored value.
        if (debtSum == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(debtSum)
        }
        if (serviceId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(serviceId)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<StranaExpressDeptData> {
        override fun createFromParcel(parcel: Parcel): StranaExpressDeptData {
            // The status is read first because it was written first; the !! throws if the parcel
            // holds a null string at that position.
            return StranaExpressDeptData(
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<StranaExpressDeptData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StranaExpressDeptData> = Creator()
    }
}
