/*
 * Declares one suspend Retrofit call that posts the given map as form fields to
 * json/cardSmsSettings and decodes the reply as CardSmsInformingSettings.
 */
package ru.taltavia.faktura.multibank.network

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

import ru.taltavia.faktura.multibank.model.CardSmsInformingSettings

interface ApiSmsInforming {
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("json/cardSmsSettings")
    suspend fun getCardSmsSettings(@FieldMap parameters: Map<String, String>): ApiResponse<CardSmsInformingSettings>
}
