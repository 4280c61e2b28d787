/*
 * Stores the request parameters with ApiProvider.setParameters, then sends the same map through
 * apiMOBWS.dontShowOffer and returns that response unchanged to the caller.
 */
package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

import com.google.gson.JsonObject

import javax.inject.Inject

import ru.taltavia.faktura.multibank.network.ApiMOBWS
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.network.ApiResponse

class FreeDocDetailRepository @Inject constructor(
    private val apiMOBWS: ApiMOBWS
) {
    suspend fun sendButtonDontShowAgain(parameters: Map<String, String>): ApiResponse<JsonObject> {
        ApiProvider.setParameters(parameters)
        return apiMOBWS.dontShowOffer(parameters)
    }
}
