/*
 * Declares form-encoded calls that fetch card details, either the CVV or the number with expiry
 * date. Both return FullCardDetailsResponse inside ApiResponse and must be called from a
 * coroutine.
 */
package ru.taltavia.faktura.multibank.network

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

import ru.taltavia.faktura.multibank.model.FullCardDetailsResponse

interface ApiFullCardDetails {

    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("json/getCardCvv")
    suspend fun getCardCvv(@FieldMap parameters: Map<String, String>): ApiResponse<FullCardDetailsResponse>

    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("json/getCardPanExpDate")
    suspend fun getCardPanExpDate(@FieldMap parameters: Map<String, String>): ApiResponse<FullCardDetailsResponse>
}
