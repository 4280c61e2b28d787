/*
 * Holds the data of a C2C report event. appendParametrs copies the fields into a Request, together
 * with the global User.USER_ID. eventName doubles as the action code. The Parcelable methods write
 * and read the five fields in one fixed order.
 */
package ru.taltavia.faktura.multibank.model.freport

import android.os.Parcel
import android.os.Parcelable

import ru.taltavia.faktura.multibank.api.datadroid.request.Request
import ru.taltavia.faktura.multibank.model.User

class FpsC2cFReport(val eventName: String, val orderType: String, val logFlowId: String, val exceptionCode: Int, val exceptionMessage: String?) : FReportParams {

    override fun appendParametrs(request: Request) {
        request.appendParameter("userID", User.USER_ID)
        request.appendParameter("fpsC2cOrderType", orderType)
        request.appendParameter("logFlowId", logFlowId)
        // The code is sent as text, so 404 becomes "404". A null message is handed to
        // appendParameter unchanged.
        request.appendParameter("fpsC2cExceptionCode", exceptionCode.toString())
        request.appendParameter("fpsC2cExceptionMessage", exceptionMessage)
    }

    override fun getActionCode() = eventName

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(eventName)
            writeString(orderType)
            writeString(logFlowId)
            writeInt(exceptionCode)
            writeString(exceptionMessage)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FpsC2cFReport> {
            // Reads in the same order that writeToParcel writes. The three required strings are
            // asserted non-null, so a parcel missing them throws.
            override fun createFromParcel(source: Parcel) = FpsC2cFReport(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readInt(),
                source.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<FpsC2cFReport?>(size)
        }
    }
}
