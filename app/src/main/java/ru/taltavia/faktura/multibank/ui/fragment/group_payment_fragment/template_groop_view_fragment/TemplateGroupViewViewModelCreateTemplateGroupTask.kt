/*
 * Creates a template group on the server as a suspend task run on a coroutine scope, then
 * refreshes the view model or reports failure through its error LiveData. The request carries the
 * group, a list of attached template keys and the group address, and is sent through the view
 * model's repository. A zero result code reloads services by group address and returns. Any other
 * result goes to ErrorHandler, and unexpected exceptions are logged and posted as a
 * CustomRequestException with code -1.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.template_groop_view_fragment

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.model.Template
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.SetTemplateGroupRequestBody
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.TemplateGroupTO
import ru.taltavia.faktura.network.exception.CustomRequestException
import ru.taltavia.faktura.utils.FakturaLog

internal class TemplateGroupViewViewModelCreateTemplateGroupTask(
        private val selectedTemplates: List<Template>,
        private val group: TemplateGroupTO,
        private val code: String?,
        private val viewModel: TemplateGroupViewViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val attachedList = ArrayList<String>()
            selectedTemplates
                    .mapIndexed { index, template ->
                        val groupName = template.id + "#" + (index + 1)
                        attachedList.add(groupName)
                    }
            // A null group address is sent as an empty string.
            val requestObject = SetTemplateGroupRequestBody.RequestObject(group, attachedList, group.groupAddress ?: "")
            val requestBody = SetTemplateGroupRequestBody(code, requestObject)
            val apiResponse = viewModel.repository.createTemplateGroup(requestBody)

            if (apiResponse.resultCode == 0) {
                viewModel.getServicesByGroupAddress()
                return // тут выходим по этому условию, если группа создана
            }

            // обработка ошибок
            try {
                // Only CustomRequestException is posted here; any other exception thrown by
                // processErrors reaches the outer catch and becomes the -1 error.
                ErrorHandler.processErrors(apiResponse.raw)
            } catch (e: CustomRequestException) {
                viewModel._error.postValue(e)
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that the generic catch below does not swallow it and
            // post it as an error.
            throw e
        } catch (e: Exception) {
            FakturaLog.d("GP", e.message)
            viewModel._error.postValue(CustomRequestException(-1))
        }
    }
}
