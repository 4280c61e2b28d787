/*
 * Requests a card's SMS-informing settings from the injected API and returns the ApiResponse
 * unchanged, so the caller must check its result code.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.sms_informing

import javax.inject.Inject
import ru.taltavia.faktura.multibank.model.CardSmsInformingSettings
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.network.ApiResponse
import ru.taltavia.faktura.multibank.network.ApiSmsInforming

class SmsInformingRepository @Inject constructor(
    private val api: ApiSmsInforming
) {

    suspend fun getCardSmsSettings(parameters: Map<String, String>): ApiResponse<CardSmsInformingSettings> {
        // The same map is registered with ApiProvider before the request is made, and is then
        // passed unchanged as the call's parameters.
        ApiProvider.setParameters(parameters)
        return apiResponse(parameters)
    }

    private suspend fun apiResponse(
        parameters: Map<String, String>
    ): ApiResponse<CardSmsInformingSettings> {
        return api.getCardSmsSettings(parameters)
    }
}
