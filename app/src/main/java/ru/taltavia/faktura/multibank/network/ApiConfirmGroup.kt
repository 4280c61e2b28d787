/*
 * Declares Retrofit calls that confirm a group payment, both returning
 * ApiResponse<PayGroupAnswer>. One posts form fields taken from a map, the other a JSON body. Both
 * are suspend functions, so callers need a coroutine.
 */
package ru.taltavia.faktura.multibank.network

import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.ConfirmGroupPaymentRequestBody
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.PayGroupAnswer

interface ApiConfirmGroup {

    /**
     * Each map entry becomes one form field of the request.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("json/confirmGroupPaymentForm")
    suspend fun confirmGroupPaymentForm(@FieldMap parameters: Map<String, String>): ApiResponse<PayGroupAnswer>

    @Headers("Content-Type:application/json")
    @POST("json/confirmGroupPayment")
    suspend fun confirmGroupPayment(@Body body: ConfirmGroupPaymentRequestBody): ApiResponse<PayGroupAnswer>

}
