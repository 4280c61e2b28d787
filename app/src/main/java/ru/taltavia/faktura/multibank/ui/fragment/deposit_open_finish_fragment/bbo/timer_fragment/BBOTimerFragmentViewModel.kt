/*
 * Fetches a paperless document's status or permalink after a delay and publishes the outcome as a
 * single LiveData result. Each call starts a coroutine in viewModelScope on the IO dispatcher,
 * waits, builds request parameters, and calls the repository. Both request methods post to the
 * same LiveData, so an observer gets whichever result arrives last. Successful permalink answers
 * are also written to PermalinkInteractor before being posted.
 */
package ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment.bbo.timer_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.storage.bbo.PermalinkInteractor
import ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment.bbo.PaperlessAnswer
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.network.exception.CustomRequestException
import ru.taltavia.faktura.utils.FakturaLog

class BBOTimerFragmentViewModel @Inject constructor(
    private val bboTimerFragmentRepository: BBOTimerFragmentRepository,
    private val permalinkInteractor: PermalinkInteractor,
) : ViewModel() {

    /**
     * Both getStatus and getPermalink write here with postValue, because they run on IO threads
     * and not on the main thread.
     */
    private val _livaData = MutableLiveData<PaperlessResult>()
    private val livaData: LiveData<PaperlessResult> = _livaData

    /**
     * Observers get both Success and Error results through this one stream.
     */
    fun data(): LiveData<PaperlessResult> = livaData

    // sleepTime is given in seconds
    fun getStatus(sleepTime: Long, id: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // The delay runs before the try block, so cancellation while waiting (for example when
            // the ViewModel is cleared) is not caught or posted as an error. A sleepTime of 5
            // waits 5000 ms.
            delay(sleepTime * 1000)
            try {
                val apiData = ApiProvider.generateCommonInfo()
                apiData["id"] = id
                // The common request info is extended with the document id and the currently
                // selected bank id, turned into a string.
                apiData["bankId"] = BanksHelper.getSelectedBankId().toString()
                val response = bboTimerFragmentRepository.getPaperlessDocStatus(apiData)
                // A resultCode of 0 marks success; any other code is handed to ErrorHandler.
                if (response.resultCode == 0) {
                    // If the object is not a PaperlessAnswer, the cast throws and the outer catch
                    // reports SERVICE_UNAVAILABLE.
                    val paperlessAnswer = response.`object` as PaperlessAnswer
                    _livaData.postValue(PaperlessResult.Success(paperlessAnswer))
                } else {
                    try {
                        // A CustomRequestException from processErrors is posted as it is, not
                        // replaced with SERVICE_UNAVAILABLE.
                        ErrorHandler.processErrors(response.raw)
                    } catch (e: CustomRequestException) {
                        FakturaLog.d("bbo_", e.message)
                        Analytics.logEventWithInfo("bbo_", e.message)
                        _livaData.postValue(PaperlessResult.Error(e))
                    }
                }
            } catch (e: Exception) {
                FakturaLog.d("bbo_", e.message)
                Analytics.logEventWithInfo("bbo_", e.message)
                // Any other exception, including network failures and cast errors, is logged and
                // reported as a generic SERVICE_UNAVAILABLE error.
                _livaData.postValue(PaperlessResult.Error(CustomRequestException(ErrorHandler.SERVICE_UNAVAILABLE)))
            }
        }
    }

    // sleepTime is given in seconds
    fun getPermalink(sleepTime: Long, id: String) {
        viewModelScope.launch(Dispatchers.IO) {
            delay(sleepTime * 1000)
            try {
                val apiData = ApiProvider.generateCommonInfo()
                apiData["id"] = id
                apiData["bankId"] = BanksHelper.getSelectedBankId().toString()
                val response = bboTimerFragmentRepository.getPaperlessPermalink(apiData)
                if (response.resultCode == 0) {
                    val paperlessAnswer = response.`object` as PaperlessAnswer
                    // Permalink data is stored before the result is posted, and storage is skipped
                    // when it is null.
                    paperlessAnswer.permalinkData?.let { permalinkData ->
                        permalinkInteractor.update(permalinkData)
                    }
                    _livaData.postValue(PaperlessResult.Success(paperlessAnswer))
                } else {
                    try {
                        ErrorHandler.processErrors(response.raw)
                    } catch (e: CustomRequestException) {
                        FakturaLog.d("bbo_", e.message)
                        Analytics.logEventWithInfo("bbo_", e.message)
                        _livaData.postValue(PaperlessResult.Error(e))
                    }
                }
            } catch (e: Exception) {
                FakturaLog.d("bbo_", e.message)
                Analytics.logEventWithInfo("bbo_", e.message)
                _livaData.postValue(PaperlessResult.Error(CustomRequestException(ErrorHandler.SERVICE_UNAVAILABLE)))
            }
        }
    }

    /**
     * Sealed, so a `when` over the result can cover both cases without an else branch.
     */
    sealed class PaperlessResult {
        class Success(val paperlessAnswer: PaperlessAnswer) : PaperlessResult()
        class Error(val exception: CustomRequestException) : PaperlessResult()
    }
}
