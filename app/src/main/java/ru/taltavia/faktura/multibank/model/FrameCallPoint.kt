/*
 * Models a call point with a type, a name, an optional icon name and product id, and a numeric id.
 * It is loaded from JSON or moved between components as a Parcelable. The companion also holds
 * string constants for call-point types and for two open modes.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcel
import android.os.Parcelable

import org.json.JSONException
import org.json.JSONObject

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser

/**
 * Модель точки вызова
 */
data class FrameCallPoint(
        val callPointType: String,
        val iconCallPointName: String?,
        val callPointName: String,
        val productId: String?,
        val id: Long
) : Parcelable {


    /**
     * Reads the fields in exactly the order writeToParcel writes them. A null type or name becomes
     * an empty string so the non-null properties can be filled.
     */
    constructor(parcel: Parcel) : this(
            callPointType = parcel.readString() ?: "",
            iconCallPointName = parcel.readString(),
            callPointName = parcel.readString() ?: "",
            productId = parcel.readString(),
            id = parcel.readLong()
    )

    /**
     * Strings are read through JsonParser.getNullableString and the id through getNotNullableLong,
     * using keys that match the property names.
     */
    @Throws(JSONException::class)
    internal constructor(callPoint: JSONObject) : this(
            callPointType = JsonParser.getNullableString(callPoint, "callPointType"),
            iconCallPointName = JsonParser.getNullableString(callPoint, "iconCallPointName"),
            callPointName = JsonParser.getNullableString(callPoint, "callPointName"),
            productId = JsonParser.getNullableString(callPoint, "productId"),
            id = JsonParser.getNotNullableLong(callPoint, "id")
    )

    /**
     * Writes four strings and then the long. The Parcel constructor reads them by position, so
     * changing this order breaks it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(callPointType)
        parcel.writeString(iconCallPointName)
        parcel.writeString(callPointName)
        parcel.writeString(productId)
        parcel.writeLong(id)
    }

    companion object {

        const val ACC = "ACC"
        const val CARD = "CARD"
        const val PARTNERS = "PARTNERS"
        const val LOAN = "LOAN"
        const val DEPOSIT = "DEPOSIT"
        const val PROFILE = "PROFILE"

        const val OPEN_MODE_INNER = "A"
        const val OPEN_MODE_BROWSER = "B"

        /**
         * Создание экземпляра из parcel
         */
        @JvmField
        val CREATOR: Parcelable.Creator<FrameCallPoint> = object : Parcelable.Creator<FrameCallPoint> {

            // Delegates to the Parcel constructor, so the read order stays next to the class's own
            // fields.
            override fun createFromParcel(parcel: Parcel): FrameCallPoint = FrameCallPoint(parcel)

            override fun newArray(size: Int): Array<FrameCallPoint?> = arrayOfNulls(size)
        }

        /**
         * Статический метод разбора
         */
        @JvmStatic
        fun parse(callPoint: JSONObject?): FrameCallPoint? =
                if (callPoint == null) null else FrameCallPoint(callPoint)
    }

    override fun describeContents() = 0
}
