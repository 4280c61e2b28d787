/*
 * Wraps the template-groups API call. It first copies the request parameters into the shared
 * ApiProvider.parameters, so the latest call always sets that shared value.
 */
package ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates

import javax.inject.Inject

import ru.taltavia.faktura.multibank.network.ApiPaymentsWithTemplates
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.network.ApiResponse
import ru.taltavia.faktura.multibank.ui.fragment.templates_fragment.TemplateGroupsObj

class PaymentsWithTemplatesRepository @Inject constructor(
    private val api: ApiPaymentsWithTemplates
) {
    suspend fun getTemplateGroups(parameters: Map<String, String>): ApiResponse<TemplateGroupsObj> {
        ApiProvider.parameters = parameters
        return api.getTemplateGroups(parameters)
    }
}
