/*
 * Declares one suspend Retrofit call that posts a form map to json/tariffInformation and decodes
 * the reply as a TariffUrl.
 */
package ru.taltavia.faktura.multibank.network

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.TariffUrl

interface ApiTariffUrl {
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("json/tariffInformation")
    suspend fun getTariffInformation(@FieldMap parameters: Map<String, String>): ApiResponse<TariffUrl>
}
