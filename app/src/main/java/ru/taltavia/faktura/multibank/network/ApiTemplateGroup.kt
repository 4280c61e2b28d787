/*
 * Declares the Retrofit calls for template groups: listing groups, fetching available values,
 * deleting, creating, editing, adding templates by abonents and looking up services by group
 * address. Lookups and deletion send a map as form fields. Creation, editing and adding send a
 * typed body that the Retrofit instance's converter turns into JSON. setTemplateGroup and
 * editTemplateGroup both decode into TemplateGroupTO, so callers can treat the two replies alike.
 */
package ru.taltavia.faktura.multibank.network

import com.google.gson.JsonObject

import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.AddTemplatesByAbonentsBody
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.EditTemplateGroupBody
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.SetTemplateGroupRequestBody
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.TemplateGroupAvailableValues
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.TemplateGroupTO
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.TemplatesList
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.create_template_group_fragment.ServicesAndTemplates
import ru.taltavia.faktura.multibank.ui.fragment.templates_fragment.TemplateGroupsObj

interface ApiTemplateGroup {
    /**
     * Same path and result type as ApiPaymentsWithTemplates.getTemplateGroups, so a change to the
     * reply's shape affects both interfaces.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("json/getTemplateGroups")
    suspend fun getTemplateGroups(@FieldMap parameters: Map<String, String>): ApiResponse<TemplateGroupsObj>

    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("json/getTemplateGroupAvailableValues")
    suspend fun getTemplateGroupAvailableValues(@FieldMap parameters: Map<String, String>): ApiResponse<TemplateGroupAvailableValues>

    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("json/deleteTemplateGroup")
    suspend fun deleteTemplateGroup(@FieldMap parameters: Map<String, String>): ApiResponse<JsonObject>

    /**
     * The whole SetTemplateGroupRequestBody is serialized as the request body, so any change to
     * that class changes the JSON that is sent.
     */
    @Headers("Content-Type:application/json")
    @POST("json/setTemplateGroup")
    suspend fun setTemplateGroup(@Body body: SetTemplateGroupRequestBody): ApiResponse<TemplateGroupTO>

    @Headers("Content-Type:application/json")
    @POST("json/editTemplateGroup")
    suspend fun editTemplateGroup(@Body body: EditTemplateGroupBody): ApiResponse<TemplateGroupTO>

    /**
     * Unlike the two group calls above, this one decodes into a TemplatesList rather than a
     * TemplateGroupTO.
     */
    @Headers("Content-Type:application/json")
    @POST("json/addTemplatesByAbonents")
    suspend fun addTemplatesByAbonents(@Body body: AddTemplatesByAbonentsBody): ApiResponse<TemplatesList>

    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("json/getServicesByGroupAddress")
    suspend fun getServicesByGroupAddress(@FieldMap parameters: Map<String, String>): ApiResponse<ServicesAndTemplates>
}
