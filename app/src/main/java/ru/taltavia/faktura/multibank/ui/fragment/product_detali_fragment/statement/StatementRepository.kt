/*
 * Builds request parameter maps for the two statement endpoints and passes them to the API
 * unchanged, returning the raw responses for callers to interpret. Both methods start from
 * ApiProvider's common info and add the period and product, but under different keys: from, to and
 * product for stats, startDate, endDate and accountId for the PDF.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.statement

import okhttp3.ResponseBody
import retrofit2.Response
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.PfmStatsSimplified
import ru.taltavia.faktura.multibank.network.ApiMOBWS
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.network.ApiResponse
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class StatementRepository @Inject constructor(
    private val api: ApiMOBWS
) {
    suspend fun getPfmStats(from: String, to: String, productId: String): ApiResponse<PfmStatsSimplified> {
        val params = ApiProvider.generateCommonInfo()
        params["from"] = from
        params["to"] = to
        params["product"] = productId
        // Read at call time, so each request uses whichever bank is selected at that moment.
        params["bankId"] = BanksHelper.getSelectedBankId().toString()
        return api.getPfmStats(params)
    }

    suspend fun getStatementAsPdf(startDate: String, endDate: String, productId: String): Response<ResponseBody> {
        val params = ApiProvider.generateCommonInfo()
        params["startDate"] = startDate
        params["endDate"] = endDate
        params["accountId"] = productId
        // Always fixed here; callers cannot ask for another statement type.
        params["statementType"] = "ACCOUNT"
        return api.getStatementAsPdf(params)
    }
}
