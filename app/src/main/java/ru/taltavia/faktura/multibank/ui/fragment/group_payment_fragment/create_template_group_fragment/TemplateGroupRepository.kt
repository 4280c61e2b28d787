/*
 * Wraps the template group API with one suspend method per server call, and each method returns
 * the ApiResponse unchanged. Every method except getAvailableColors first passes its parameters to
 * ApiProvider.setParameters and then calls the API. For body-based calls, those parameters come
 * from body.info.toParameters(). Exceptions from the API are not caught here, so callers must
 * handle them, as the view model does.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.create_template_group_fragment

import com.google.gson.JsonObject

import javax.inject.Inject

import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.network.ApiResponse
import ru.taltavia.faktura.multibank.network.ApiTemplateGroup
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.AddTemplatesByAbonentsBody
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.EditTemplateGroupBody
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.SetTemplateGroupRequestBody
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.TemplateGroupAvailableValues
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.TemplateGroupTO
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.TemplatesList
import ru.taltavia.faktura.multibank.ui.fragment.templates_fragment.TemplateGroupsObj

class TemplateGroupRepository @Inject constructor(
    private val api: ApiTemplateGroup
) {
    suspend fun createTemplateGroup(body: SetTemplateGroupRequestBody): ApiResponse<TemplateGroupTO> {
        // Parameters come from the body's info field, the same as in addTemplatesByAbonents and
        // editTemplateGroup.
        ApiProvider.setParameters(body.info.toParameters())
        return api.setTemplateGroup(body)
    }

    suspend fun getTemplateGroups(parameters: Map<String, String>): ApiResponse<TemplateGroupsObj> {
        // The same map goes both to ApiProvider and into the request itself.
        ApiProvider.setParameters(parameters)
        return api.getTemplateGroups(parameters)
    }

    /**
     * The result carries the nullable templates and services lists of ServicesAndTemplates.
     */
    suspend fun getServicesByGroupAddress(parameters: Map<String, String>): ApiResponse<ServicesAndTemplates> {
        ApiProvider.setParameters(parameters)
        return api.getServicesByGroupAddress(parameters)
    }

    suspend fun addTemplatesByAbonents(body: AddTemplatesByAbonentsBody): ApiResponse<TemplatesList> {
        ApiProvider.setParameters(body.info.toParameters())
        return api.addTemplatesByAbonents(body)
    }

    suspend fun editTemplateGroup(body: EditTemplateGroupBody): ApiResponse<TemplateGroupTO> {
        ApiProvider.setParameters(body.info.toParameters())
        return api.editTemplateGroup(body)
    }

    /**
     * The response object is kept as a raw JsonObject rather than mapped to a model type.
     */
    suspend fun deleteTemplateGroup(parameters: Map<String, String>): ApiResponse<JsonObject> {
        ApiProvider.setParameters(parameters)
        return api.deleteTemplateGroup(parameters)
    }

    /**
     * Sends an empty parameter map and, unlike the other methods, does not call
     * ApiProvider.setParameters.
     */
    suspend fun getAvailableColors(): ApiResponse<TemplateGroupAvailableValues> {
        return api.getTemplateGroupAvailableValues(mapOf())
    }
}
