/*
 * Wraps the two group-payment confirmation calls of ApiConfirmGroup. Before each call it hands the
 * request parameters to ApiProvider.setParameters, so that step comes first. For the confirmation
 * the parameters are derived from the body's info; for the form, the same map is both set and sent
 * as the request.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.pre_final_fragment

import javax.inject.Inject

import ru.taltavia.faktura.multibank.network.ApiConfirmGroup
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.network.ApiResponse
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.ConfirmGroupPaymentRequestBody
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.PayGroupAnswer

class PreFinalServiceListRepository @Inject constructor(private val api: ApiConfirmGroup) {

    suspend fun confirmGroupPayment(requestBody: ConfirmGroupPaymentRequestBody): ApiResponse<PayGroupAnswer> {
        val parameters = requestBody.info.toParameters()
        ApiProvider.setParameters(parameters)
        return api.confirmGroupPayment(requestBody)
    }

    suspend fun confirmGroupPaymentForm(parameters: MutableMap<String, String>): ApiResponse<PayGroupAnswer> {
        ApiProvider.setParameters(parameters)
        return api.confirmGroupPaymentForm(parameters)
    }

}
