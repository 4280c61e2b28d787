/*
 * Builds a request that records one user action at the log endpoint. On construction it stamps the
 * current time, the action code, the application code and the user identifiers. It then lets
 * FReportParams append its own parameters. Only FReportParams is written to a Parcel. Recreating
 * from a Parcel reruns the constructor, so the date gets the recreation time and the user fields
 * are read again.
 */
package ru.taltavia.faktura.multibank.api.datadroid.request

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import java.util.Date

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.model.User
import ru.taltavia.faktura.multibank.model.freport.FReportParams
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.TimeUtils

class ActionUserLogRequest(val additionalParams: FReportParams) : Request(URL, true),
    Parcelable {

    init {
        appendParameter("date", TimeUtils.formatCallsTime(Date()))
        appendParameter("actionCode", additionalParams.getActionCode())
        appendParameter("applicationCode", FakturaApp.getApplicationCode())
        appendParameter("regNumber", User.REG_NUMBER)
        appendParameter("absClientId ", User.ABS_CLIENT_ID)
        additionalParams.appendParametrs(this)
    }

    /**
     * The response goes to ErrorHandler only for its error checks. Null is returned, so listeners
     * get no result bundle.
     */
    override fun parse(jsonString: String?): Bundle? {
        ErrorHandler.processErrors(jsonString)
        return null
    }

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(additionalParams, flags)
    }

    private constructor(parcel: Parcel) : this(
        parcel.readParcelable<FReportParams>(ActionUserLogRequest::class.java.classLoader) as FReportParams
    )

    companion object CREATOR : Parcelable.Creator<ActionUserLogRequest> {
        override fun createFromParcel(parcel: Parcel): ActionUserLogRequest {
            return ActionUserLogRequest(parcel)
        }

        override fun newArray(size: Int): Array<ActionUserLogRequest?> {
            return arrayOfNulls(size)
        }
    }
}
