/*
 * Posts a user action log package as JSON; the reply is ApiResponse<Any>, so its payload is not
 * typed.
 */
package ru.taltavia.faktura.multibank.network

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

import ru.taltavia.faktura.multibank.util.analytics.ActionUserPackageLogTO

interface ApiFReport {

    @Headers("Content-Type:application/json")
    @POST("json/actionUserPackageLog")
    suspend fun sendFReportPackage(@Body jsonBody: ActionUserPackageLogTO): ApiResponse<Any>

}
