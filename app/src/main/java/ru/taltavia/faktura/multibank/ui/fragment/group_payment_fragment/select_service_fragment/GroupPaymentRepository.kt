/*
 * Wraps the create-template-group API call for the view model. It passes the request's info as
 * parameters to ApiProvider before sending the body through the injected ApiTemplateGroup.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.select_service_fragment

import javax.inject.Inject

import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.network.ApiResponse
import ru.taltavia.faktura.multibank.network.ApiTemplateGroup
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.SetTemplateGroupRequestBody
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.TemplateGroupTO

class GroupPaymentRepository @Inject constructor(private val api: ApiTemplateGroup) {

    // Создать группу шаблонов
    suspend fun createTemplateGroup(body: SetTemplateGroupRequestBody): ApiResponse<TemplateGroupTO> {
        // Parameters are set before the request, so this line must stay ahead of the API call.
        ApiProvider.setParameters(body.info.toParameters())
        return api.setTemplateGroup(body)
    }
}
