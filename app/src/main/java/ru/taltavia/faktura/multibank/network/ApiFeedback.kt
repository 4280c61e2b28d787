/*
 * Declares form-encoded feedback calls: one fetches a FeedbackForm, the other sends feedback and
 * returns an untyped ApiResponse.
 */
package ru.taltavia.faktura.multibank.network

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

import ru.taltavia.faktura.multibank.model.FeedbackForm

interface ApiFeedback {
    /**
     * Form fields come from the given map, one field per entry.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("json/feedbackForm")
    suspend fun feedbackForm(@FieldMap parameters: Map<String, String>): ApiResponse<FeedbackForm>

    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("json/sendFeedback")
    suspend fun sendFeedback(@FieldMap parameters: Map<String, String>): ApiResponse<Any>
}
