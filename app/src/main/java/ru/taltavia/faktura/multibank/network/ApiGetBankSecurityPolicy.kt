/*
 * Fetches the bank security policy by posting form fields from a map, returning
 * ApiResponse<BankSecurityPolicy> from a suspend call.
 */
package ru.taltavia.faktura.multibank.network

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

import ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment.BankSecurityPolicy

interface ApiGetBankSecurityPolicy {
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("json/getBankSecurityPolicy")
    suspend fun getBankSecurityPolicy(@FieldMap parameters: Map<String, String>): ApiResponse<BankSecurityPolicy>
}
