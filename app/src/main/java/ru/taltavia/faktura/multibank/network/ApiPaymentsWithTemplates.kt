/*
 * Declares one suspend call that posts a form map to json/getTemplateGroups. ApiTemplateGroup
 * declares the same path and the same TemplateGroupsObj result.
 */
package ru.taltavia.faktura.multibank.network

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

import ru.taltavia.faktura.multibank.ui.fragment.templates_fragment.TemplateGroupsObj

interface ApiPaymentsWithTemplates {
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("json/getTemplateGroups")
    suspend fun getTemplateGroups(@FieldMap parameters: Map<String, String>): ApiResponse<TemplateGroupsObj>
}
