/*
 * Sends the request not to show an offer again through the injected API service and returns its
 * wrapped JSON response.
 */
package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

import com.google.gson.JsonObject
import javax.inject.Inject
import ru.taltavia.faktura.multibank.network.ApiMOBWS
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.network.ApiResponse

class FreeDocDetailNewRepository @Inject constructor(
    private val apiMOBWS: ApiMOBWS
) {
    suspend fun sendButtonDontShowAgain(parameters: Map<String, String>): ApiResponse<JsonObject> {
        // The same map goes to ApiProvider first and is then passed to dontShowOffer, so both
        // steps see identical parameters.
        ApiProvider.setParameters(parameters)
        return apiMOBWS.dontShowOffer(parameters)
    }
}
