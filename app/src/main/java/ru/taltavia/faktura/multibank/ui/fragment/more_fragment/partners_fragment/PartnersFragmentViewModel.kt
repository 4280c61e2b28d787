/*
 * Backs the partners screen: it exposes partner links, the frame call points whose type is
 * partners, and the result of opening one of them. callFrame cancels any earlier request and posts
 * Progress. It then asks FrameCallPointRepository for a bank URL on the IO dispatcher and posts
 * Success or Error to the private MutableLiveData that callFrameResultData exposes. The link and
 * call point lists come straight from the injected singleton interactors, so this class keeps no
 * list state of its own.
 */
package ru.taltavia.faktura.multibank.ui.fragment.more_fragment.partners_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.model.FrameCallPoint
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.network.frame_call_point.CallFramePointResult
import ru.taltavia.faktura.multibank.network.frame_call_point.FrameCallPointRepository
import ru.taltavia.faktura.multibank.network.frame_call_point.FrameCallPointResponse
import ru.taltavia.faktura.multibank.storage.open_bank_page.FrameCallPointsListInteractor
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.storage.LinksDataInteractor
import ru.taltavia.faktura.multibank.util.getStringFromRemote
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.network.exception.CustomRequestException
import ru.taltavia.faktura.utils.FakturaLog

class PartnersFragmentViewModel @Inject constructor(
        private val frameCallPointsListInteractor: FrameCallPointsListInteractor,
        private val frameCallPointRepository: FrameCallPointRepository,
        private val linksDataInteractor: LinksDataInteractor
) : ViewModel() {

    /**
     * Holds the running request so that a new callFrame call can cancel it, and only the latest
     * request then posts a result.
     */
    private var job: Job? = null

    private val _livaData = MutableLiveData<CallFramePointResult>()
    private val livaData: LiveData<CallFramePointResult> = _livaData

    fun linksData(): LiveData<List<PartnerLink>> = linksDataInteractor.linksData()

    fun frameCallPointsData(): LiveData<List<FrameCallPoint>> {
        // The filter runs again on every emission of the stored list, and the type match ignores
        // case, so "partners" and "Partners" both pass.
        return frameCallPointsListInteractor.get().map { points ->
            points.filter { point -> point.callPointType.equals("PARTNERS", true) }
        }
    }

    fun callFrameResultData(): LiveData<CallFramePointResult> = livaData

    fun callFrame(frameCallPoint: FrameCallPoint) {
        job?.cancel()
        // Progress is queued before the request starts, so observers see loading even when the
        // request fails at once.
        _livaData.postValue(CallFramePointResult.Progress)

        job = viewModelScope.launch(Dispatchers.IO) {
            try {
                val params = ApiProvider.generateCommonInfo()
                params["id"] = frameCallPoint.id.toString()

                val result = frameCallPointRepository.getBankUrl(params)
                when (result) {
                    is FrameCallPointResponse.BankApiUrlResponse ->
                        if (result.url.isNotEmpty()) _livaData.postValue(CallFramePointResult.Success(result.url, result.openMode))
                        else {
                            // A response with an empty URL is reported as SERVICE_UNAVAILABLE
                            // rather than as Success.
                            FakturaLog.d("fcp_", "empty url")
                            _livaData.postValue(CallFramePointResult.Error(CustomRequestException(ErrorHandler.SERVICE_UNAVAILABLE)))
                        }
                    else -> {}
                }
                if (result is FrameCallPointResponse.FrameCallPointApiResponse) {
                    try {
                        // A CustomRequestException thrown while processing the raw response is
                        // caught and posted as an Error result.
                        ErrorHandler.processErrors(result.response.raw)
                    } catch (e: CustomRequestException) {
                        _livaData.postValue(CallFramePointResult.Error(e))
                    }
                }
            } catch (e: CancellationException) {
                // Cancellation from job?.cancel() is rethrown, so a superseded request is neither
                // logged nor reported as an error.
                throw e
            } catch (e: Exception) {
                FakturaLog.d("fcp_", e.message)
                Analytics.logEventWithInfo("fcp_partners_exception", e.message)
                // Any other failure becomes a generic error whose message text comes from
                // getStringFromRemote.
                _livaData.postValue(CallFramePointResult.Error(CustomRequestException(ErrorHandler.SERVER_MESSAGE_CODE, getStringFromRemote(R.string.error_open_frame))))
            }
        }
    }
}
