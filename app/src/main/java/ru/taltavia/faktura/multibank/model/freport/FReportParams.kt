/*
 * Contract for parcelable report events: each adds its fields to a Request and names its action.
 */
package ru.taltavia.faktura.multibank.model.freport

import android.os.Parcelable

import ru.taltavia.faktura.multibank.api.datadroid.request.Request

interface FReportParams : Parcelable {
    fun appendParametrs(request: Request)
    fun getActionCode(): String
}
