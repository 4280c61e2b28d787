/*
 * Retrofit calls for a bank frame: getFrameCallPoint posts form fields to a fixed path, and getUrl
 * posts to an address the caller gives.
 */
package ru.taltavia.faktura.multibank.network.frame_call_point

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

import ru.taltavia.faktura.multibank.network.ApiResponse

interface ApiFrameCallPoint {

    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST(GET_FRAME_CALL_POINT_URL)
    suspend fun getFrameCallPoint(@FieldMap parameters: Map<String, String>): ApiResponse<FrameApiTO>


    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST
    suspend fun getUrl(
        @Url url: String,
        @Header("Authorization") jwt: String
    ): UrlResponse

    companion object {
        const val GET_FRAME_CALL_POINT_URL = "json/getFrameCallPoint"
    }
}
