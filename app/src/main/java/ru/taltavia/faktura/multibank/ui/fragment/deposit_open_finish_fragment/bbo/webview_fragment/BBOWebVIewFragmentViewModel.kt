/*
 * Loads the paperless document status for the current permalink and selected bank, and publishes
 * each stage as a PaperlessDocStatusResult through LiveData. getStatus posts Progress first. It
 * then builds a request map on the IO dispatcher, calls the repository and posts Success or Error.
 * Observers read these results through data(). getPermalinkUrl reads the same PermalinkInteractor
 * that supplies the request id.
 */
package ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment.bbo.webview_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.storage.bbo.PermalinkInteractor
import ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment.bbo.PaperlessAnswer
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.network.exception.CustomRequestException
import ru.taltavia.faktura.utils.FakturaLog

class BBOWebVIewFragmentViewModel @Inject constructor(
    private val bboWebVIewFragmentRepository: BBOWebVIewFragmentRepository,
    private val permalinkInteractor: PermalinkInteractor
) : ViewModel() {

    /**
     * It is updated only through postValue, because getStatus writes it from a background IO
     * coroutine.
     */
    private val _livaData = MutableLiveData<PaperlessDocStatusResult>()
    private val livaData: LiveData<PaperlessDocStatusResult> = _livaData

    fun data(): LiveData<PaperlessDocStatusResult> = livaData

    fun getStatus() {
        // Progress is posted before the coroutine launches, so observers see it before any result
        // of this call.
        _livaData.postValue(PaperlessDocStatusResult.Progress)
        viewModelScope.launch(Dispatchers.IO) {
            try {

                val map = ApiProvider.generateCommonInfo()
                // The id key is added only when the interactor returns a value whose id is
                // non-null; otherwise the request is sent without it.
                permalinkInteractor.value()?.id?.let { map.put("id", it) }
                map.put("bankId", "${BanksHelper.getSelectedBankId()}")

                val response = bboWebVIewFragmentRepository.getPaperlessDocStatus(map)

                // A resultCode of 0 means success. Any other code goes to ErrorHandler, and an
                // Error result is posted only if that call throws CustomRequestException.
                if (response.resultCode == 0) {
                    val paperlessAnswer =
                        response.`object` as PaperlessAnswer
                    _livaData.postValue(
                        PaperlessDocStatusResult.Success(
                            paperlessAnswer
                        )
                    )
                } else
                    try {
                        ErrorHandler.processErrors(response.raw)
                    } catch (e: CustomRequestException) {
                        _livaData.postValue(PaperlessDocStatusResult.Error(e))
                    }
            } catch (e: Exception) {
                // Any other exception, including a failed cast of the response object, is logged
                // and reported as SERVICE_UNAVAILABLE.
                FakturaLog.d("bbo_", e.message)
                Analytics.logEventWithInfo("bbo_", e.message)
                _livaData.postValue(PaperlessDocStatusResult.Error(CustomRequestException(ErrorHandler.SERVICE_UNAVAILABLE)))
            }
        }
    }

    fun getPermalinkUrl(): String? {
        return permalinkInteractor.value()?.permalink
    }

    /**
     * Progress is a singleton object, while Success and Error carry the answer or the exception
     * for the observer.
     */
    sealed class PaperlessDocStatusResult {
        object Progress : PaperlessDocStatusResult()
        class Success(
            val paperlessAnswer: PaperlessAnswer
        ) : PaperlessDocStatusResult()

        class Error(
            val exception: CustomRequestException
        ) : PaperlessDocStatusResult()
    }
}
