/*
 * Builds a request body from a verification code plus common info from
 * ApiProvider.generateCommonInfo, and makes it Parcelable. newInstance stores the generated map in
 * the shared companion field parameters. toParameters on any instance returns that field, so its
 * result reflects the latest newInstance call rather than the instance it is called on.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcel
import android.os.Parcelable
import ru.taltavia.faktura.multibank.network.ApiProvider

data class InfoObjectForBody(
    val verificationCode: String? = null,
    val appver: String? = null,
    val locale: String? = null,
    val sure: String? = null,
    val market: String? = null,
    val reqId: String? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(verificationCode)
        parcel.writeString(appver)
        parcel.writeString(locale)
        parcel.writeString(sure)
        parcel.writeString(market)
        parcel.writeString(reqId)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<InfoObjectForBody> =
            object : Parcelable.Creator<InfoObjectForBody> {
                // Reads the six strings in the same order writeToParcel wrote them.
                override fun createFromParcel(parcel: Parcel) = InfoObjectForBody(
                    parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString()
                )

                override fun newArray(size: Int): Array<InfoObjectForBody?> = arrayOfNulls(size)
            }

        // Common request info saved by the last newInstance call
        var parameters: Map<String, String>? = null

        /**
         * Keys missing from the map become null fields; for example, a map without "market" gives
         * market = null.
         */
        fun newInstance(code: String?): InfoObjectForBody {
            val map = ApiProvider.generateCommonInfo()
            parameters = map
            return InfoObjectForBody(
                code, map["appver"], map["locale"], map["sure"],
                map["market"], map["reqId"]
            )
        }
    }

    fun toParameters(): Map<String, String>? {
        return parameters
    }
}
