/*
 * Lets the user turn off one offer and reports whether that worked through dontShowLiveData. A
 * click records an analytics event, cancels any earlier request, then on the IO dispatcher merges
 * the common parameters with the offer id. It sends them via FreeDocDetailRepository, which also
 * stores them with ApiProvider. Result code 0 posts Success; any exception in the coroutine, or
 * one thrown by processErrors, posts Error with SERVICE_UNAVAILABLE.
 */
package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.network.exception.CustomRequestException
import ru.taltavia.faktura.utils.FakturaLog

class FreeDocDetailViewModel @Inject constructor(
    private val repository: FreeDocDetailRepository
) : ViewModel() {

    /**
     * Written with postValue from the worker coroutine; observers read it only through
     * dontShowLiveData.
     */
    private val _dontShowMutableLiveData = MutableLiveData<LoadState>()
    val dontShowLiveData: LiveData<LoadState> get() = _dontShowMutableLiveData

    private var job: Job? = null

    fun onDontShowButtonClick(freeDocId: Long) {
        try {
            Analytics.logEvent("FreeDocNewetShowClick")

            job?.cancel()
            job = viewModelScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, e ->
                FakturaLog.d("PP", e.message)
                postServiceUnavailable()
            }) {
                val params = ApiProvider.generateCommonInfo()
                params[OFFER_ID_KEY] = freeDocId.toString()
                val dontShow = repository.sendButtonDontShowAgain(params)
                if (dontShow.resultCode == 0) {
                    _dontShowMutableLiveData.postValue(LoadState.Success())
                } else {
                    try {
                        ErrorHandler.processErrors(dontShow.raw)
                    } catch (t: Throwable) {
                        postServiceUnavailable()
                    }
                }
            }
        } catch (e: Exception) {
            // Catches only exceptions raised before the coroutine runs, such as from the analytics
            // call; those inside it reach the handler passed to launch.
            FakturaLog.d("PP", e.message)
            postServiceUnavailable()
        }
    }

    private fun postServiceUnavailable() {
        _dontShowMutableLiveData.postValue(LoadState.Error(CustomRequestException(ErrorHandler.SERVICE_UNAVAILABLE)))
    }

    /**
     * Nested states; inside this class LoadState means this type, not the package-level LoadState.
     */
    sealed class LoadState {
        class Progress : LoadState()
        class Success : LoadState()
        class Error(exception: CustomRequestException) : LoadState()
    }

    companion object {
        private const val OFFER_ID_KEY = "offerId"
    }
}
