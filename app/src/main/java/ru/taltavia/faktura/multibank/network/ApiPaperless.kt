/*
 * Declares two suspend Retrofit calls that post form-encoded maps under json/ and decode both
 * replies into PaperlessAnswer. One asks for a paperless document's status and the other for its
 * permalink.
 */
package ru.taltavia.faktura.multibank.network

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

import ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment.bbo.PaperlessAnswer

interface ApiPaperless {
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("json/getPaperlessDocStatus")
    suspend fun getPaperlessDocStatus(@FieldMap parameters: Map<String, String>): ApiResponse<PaperlessAnswer>

    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("json/getPaperlessPermalink")
    suspend fun getPaperlessPermalink(@FieldMap parameters: Map<String, String>): ApiResponse<PaperlessAnswer>
}
