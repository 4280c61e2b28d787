/*
 * Carries an optional MobileOrderFormType, built from JSON through parse or rebuilt from a Parcel
 * through CREATOR. The parcel form starts with a 1 or 0 flag that tells whether the form-type
 * payload follows, so writeToParcel and createFromParcel must keep the same order.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcel
import android.os.Parcelable

import org.json.JSONException
import org.json.JSONObject

class FpsTransferTO(val orderFormType: MobileOrderFormType?) : Parcelable {

    @Throws(JSONException::class)
    internal constructor(fpsTransferTO: JSONObject) : this(MobileOrderFormType.parse(fpsTransferTO))

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The flag must come before the payload, because the reader checks it before handing the
        // rest of the parcel to MobileOrderFormType.
        if (orderFormType != null) {
            dest.writeInt(1)
            orderFormType.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
    }

    override fun describeContents() = 0

    companion object {

        @Throws(JSONException::class)
        @JvmStatic
        fun parse(fpsTransferTO: JSONObject?): FpsTransferTO? {
            // A null JSON object yields null instead of failing. A non-null one goes through the
            // constructor, which is declared to throw JSONException.
            var fpsTO: FpsTransferTO? = null
            if (fpsTransferTO != null) {
                fpsTO = FpsTransferTO(fpsTransferTO)
            }
            return fpsTO
        }

        @JvmField
        val CREATOR: Parcelable.Creator<FpsTransferTO> = object : Parcelable.Creator<FpsTransferTO> {

            override fun createFromParcel(parcel: Parcel): FpsTransferTO {
                val orderFormType = if (parcel.readInt() == 0) {
                    null
                } else {
                    MobileOrderFormType.CREATOR.createFromParcel(parcel)
                }
                return FpsTransferTO(orderFormType)
            }

            override fun newArray(size: Int): Array<FpsTransferTO?> = arrayOfNulls(size)
        }
    }
}
