/*
 * Declares Retrofit calls for credit products. One posts a JSON request for a document preview and
 * yields a PreviewDocument; the other posts form fields for credit branches and yields Fillials.
 * Both suspend and wrap results in ApiResponse.
 */
package ru.taltavia.faktura.multibank.network

import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

import ru.taltavia.faktura.multibank.model.Fillials
import ru.taltavia.faktura.multibank.model.PreviewDocument
import ru.taltavia.faktura.multibank.ui.fragment.credit_products_fragment.GetDocumentPreviewAsPdfRequestBody

interface ApiCreditProducts {

    @Headers("Content-Type:application/json")
    @POST("json/getDocumentPreviewAsPdf")
    suspend fun getDocumentPreviewAsPdf(@Body body: GetDocumentPreviewAsPdfRequestBody): ApiResponse<PreviewDocument>

    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("json/getCityFilialsForCredit")
    suspend fun getFilialsForCredit(@FieldMap parameters: Map<String, String>): ApiResponse<Fillials>
}
