/*
 * A thin layer over ApiCreditProducts: each call first passes its parameters to
 * ApiProvider.setParameters, then runs the suspend request. The ApiResponse is returned without
 * checking resultCode, which is left to the caller.
 */
package ru.taltavia.faktura.multibank.ui.fragment.credit_products_fragment

import javax.inject.Inject

import ru.taltavia.faktura.multibank.model.Fillials
import ru.taltavia.faktura.multibank.model.PreviewDocument
import ru.taltavia.faktura.multibank.network.ApiCreditProducts
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.network.ApiResponse

class CreditProductsRepository @Inject constructor(
    private val api: ApiCreditProducts
) {

    suspend fun getFilialsForCredit(parameters: Map<String, String>): ApiResponse<Fillials> {
        ApiProvider.setParameters(parameters)
        return api.getFilialsForCredit(parameters)
    }

    suspend fun getDocumentPreviewAsPdf(body: GetDocumentPreviewAsPdfRequestBody): ApiResponse<PreviewDocument> {
        // For the PDF request, the parameters come from the body's info object rather than from a
        // map.
        ApiProvider.setParameters(body.info.toParameters())
        return api.getDocumentPreviewAsPdf(body)
    }
}
