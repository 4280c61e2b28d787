/*
 * Builds and holds a single request body for the questionnaire and performs the form load and
 * submission calls. The body is created once at construction from ApiProvider.generateCommonInfo
 * and the application code. The set methods then accumulate cookies and per-tag answers into its
 * maps, and rbiSendQuestionnaire sends whatever has been gathered. Each network call runs on
 * Dispatchers.IO with fresh common parameters tagged with the log flow id.
 */
package ru.taltavia.faktura.multibank.ui.fragment.ebs.questionnaire_fragment

import java.util.Objects

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import ru.taltavia.faktura.multibank.model.RbiQuestionnaireFormResponse
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.network.ApiResponse
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.IdentifierForLogs

class RbiQuestionnaireInteractor(
    private val identifierForLogs: IdentifierForLogs
) {

    /**
     * Created once per interactor, so info such as reqId is fixed at construction and reused for
     * every send; getInfo runs here, after identifierForLogs is already assigned.
     */
    private val rbiQuestionnaireRequest = RbiQuestionnaireRequest(
        info = getInfo(),
        requestObject = RbiQuestionnaireRequest.RequestObject(applicationCode = FakturaApp.applicationCode)
    )

    /**
     * putAll merges the maps: a key already present is overwritten and other keys stay, so a
     * second form load keeps cookies the new map lacks.
     */
    fun setCookie(cookie: HashMap<String, String>) {
        rbiQuestionnaireRequest.requestObject.cookie.putAll(cookie)
    }

    /**
     * Answers are keyed by tag, and setting the same tag again replaces the earlier value; the two
     * setters below behave the same way.
     */
    fun setConfirmationPersonalDataResult(tag: String, result: Boolean) {
        rbiQuestionnaireRequest.requestObject.confirmationPersonalDataResult[tag] = result
    }

    fun setQuestionnaireResult(tag: String, result: Boolean) {
        rbiQuestionnaireRequest.requestObject.questionnaireResult[tag] = result
    }

    fun setQuestionnaireIncomeDetailsResult(tag: String, result: Boolean) {
        rbiQuestionnaireRequest.requestObject.questionnaireIncomeDetailsResult[tag] = result
    }

    suspend fun rbiSendQuestionnaire(): ApiResponse<Objects> = withContext(Dispatchers.IO) {
        val commonInfo = ApiProvider.generateCommonInfo()
        commonInfo["logFlowId"] = identifierForLogs.logFlowId

        ApiProvider.get(commonInfo).rbiSendQuestionnaire(rbiQuestionnaireRequest)
    }

    suspend fun getRbiQuestionnaireForm(cookieVrf: String): ApiResponse<RbiQuestionnaireFormResponse> =
        withContext(Dispatchers.IO) {
            val parameters = ApiProvider.generateCommonInfo()
            parameters["logFlowId"] = identifierForLogs.logFlowId
            parameters["applicationCode"] = FakturaApp.applicationCode
            parameters["cookieVrf"] = cookieVrf

            // The same map both configures the client through ApiProvider.get and is passed as the
            // call's parameters, so cookieVrf and applicationCode go to both.
            ApiProvider.get(parameters).getRbiQuestionnaireForm(parameters)
        }

    /**
     * Any key missing from the common info becomes an empty string rather than null.
     */
    private fun getInfo(): RbiQuestionnaireRequest.Info {
        val commonInfo = ApiProvider.generateCommonInfo()

        return RbiQuestionnaireRequest.Info(
            commonInfo["appver"] ?: "",
            commonInfo["locale"] ?: "",
            commonInfo["reqId"] ?: "",
            commonInfo["sure"] ?: "",
            identifierForLogs.logFlowId
        )
    }
}
