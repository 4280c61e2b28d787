/*
 * Fetches a paperless document's status or its permalink. Each call first passes the parameter map
 * to ApiProvider.setParameters, then to the matching ApiPaperless endpoint, and returns that
 * endpoint's ApiResponse unchanged.
 */
package ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment.bbo.timer_fragment

import javax.inject.Inject
import ru.taltavia.faktura.multibank.network.ApiPaperless
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.network.ApiResponse
import ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment.bbo.PaperlessAnswer

class BBOTimerFragmentRepository @Inject constructor(private val api: ApiPaperless) {
    suspend fun getPaperlessDocStatus(
        parameters: Map<String, String>,
    ): ApiResponse<PaperlessAnswer> {
        // The map is handed to the provider before the request is made. The two methods differ
        // only in the endpoint they call.
        ApiProvider.setParameters(parameters)
        return api.getPaperlessDocStatus(parameters)
    }

    suspend fun getPaperlessPermalink(
        parameters: Map<String, String>,
    ): ApiResponse<PaperlessAnswer> {
        ApiProvider.setParameters(parameters)
        return api.getPaperlessPermalink(parameters)
    }
}
