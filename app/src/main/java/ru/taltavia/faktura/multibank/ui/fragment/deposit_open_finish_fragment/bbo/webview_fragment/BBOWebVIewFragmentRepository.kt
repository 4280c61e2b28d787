/*
 * Fetches the paperless document status through the injected ApiPaperless, after storing the
 * request parameters on the shared ApiProvider.
 */
package ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment.bbo.webview_fragment

import javax.inject.Inject

import ru.taltavia.faktura.multibank.network.ApiPaperless
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.network.ApiResponse
import ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment.bbo.PaperlessAnswer

class BBOWebVIewFragmentRepository @Inject constructor(private val api: ApiPaperless) {

    suspend fun getPaperlessDocStatus(parameters: Map<String, String>): ApiResponse<PaperlessAnswer> {
        // This assignment comes before the request, so ApiProvider.parameters already holds this
        // call's map while the request runs.
        ApiProvider.parameters = parameters
        return api.getPaperlessDocStatus(parameters)
    }
}
