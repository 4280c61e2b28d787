/*
 * Declares one suspend Retrofit call. It posts loan data as form fields, one field per map entry,
 * and decodes the reply as an ApiResponse of PhoneData.
 */
package ru.taltavia.faktura.multibank.network

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

import ru.taltavia.faktura.multibank.ui.fragment.money_for_payday.getaloan.PhoneData

interface ApiMoneyForPayday {
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("json/sendStranaExpressLoanData")
    suspend fun sendStranaExpressLoanData(@FieldMap parameters: Map<String, String>): ApiResponse<PhoneData>
}
