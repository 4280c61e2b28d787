/*
 * Posts a conversion id to the relative json/pingOnlineConversionStatus path. It wraps the
 * error-checked response in a CompletedOperation stored under the "op_inf" bundle key. Only the id
 * goes into a Parcel, and CREATOR rebuilds the request from it, so the constructor appends the id
 * parameter again.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.model.CompletedOperation
import ru.taltavia.faktura.network.impl.NetworkConnection

/**
 * Запрос для получения статуса онлайн-конвертации
 */
class PingOnlineConversionStatusRequest(val id: String) :
    Request(URL, NetworkConnection.Method.POST), Parcelable {

    companion object CREATOR : Parcelable.Creator<PingOnlineConversionStatusRequest> {
        const val URL = "json/pingOnlineConversionStatus"
        override fun createFromParcel(parcel: Parcel): PingOnlineConversionStatusRequest {
            // readString()!! throws if the parcel holds a null string in this position.
            return PingOnlineConversionStatusRequest(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PingOnlineConversionStatusRequest?> {
            return arrayOfNulls(size)
        }
    }

    init {
        appendParameter("id", id)
    }

    override fun parse(jsonString: String): Bundle? {
        val complete = ErrorHandler.processErrors(jsonString)
        // The template name and id are read from this request's own parameters, not from the
        // response. This class appends only "id", and both flags are fixed at false.
        val o = CompletedOperation(
            complete, false, false, getParameterValue("templateName"), getParameterValue("templateId")
        )
        return Bundle().apply { putParcelable("op_inf", o) }
    }

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
    }
}
