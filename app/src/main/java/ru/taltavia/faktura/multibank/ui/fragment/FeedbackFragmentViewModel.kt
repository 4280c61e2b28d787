/*
 * Loads the feedback form and sends feedback messages for the selected bank, reporting outcomes to
 * the UI through one LiveData of FeedbackResult. Each request runs in viewModelScope, cancels the
 * previous job of its own kind first and builds its parameters on top of
 * ApiProvider.generateCommonInfo(). A resultCode of 0 posts a success; any other code hands the
 * raw response to ErrorHandler.processErrors and posts nothing itself. Both flows share the same
 * LiveData, so observers receive form and send results in one stream.
 */
package ru.taltavia.faktura.multibank.ui.fragment

import android.os.Build
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.FeedbackForm
import ru.taltavia.faktura.multibank.network.ApiFeedback
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.network.exception.CustomRequestException

class FeedbackFragmentViewModel @Inject constructor(
    private val api: ApiFeedback,
) : ViewModel() {
    /**
     * Kept so that a repeated call cancels the request still in flight; the cancelled coroutine
     * ends with a CancellationException, which the catch blocks skip.
     */
    private var getFormJob: Job? = null
    private var sendFeedbackJob: Job? = null
    /**
     * postValue keeps only the latest value posted before the main thread dispatches it, so a
     * quick run of results can reach observers as just the last one.
     */
    private val liveData = MutableLiveData<FeedbackResult>()

    fun observeViewModel(owner: LifecycleOwner, observer: Observer<FeedbackResult>) {
        liveData.observe(owner, observer)
    }

    fun getFeedbackForm() {
        getFormJob?.cancel()
        getFormJob = viewModelScope.launch {
            try {
                val params = ApiProvider.generateCommonInfo()
                // The form request sends the selected bank under "bankId", while sendFeedback
                // sends it under "headBankId".
                params["bankId"] = BanksHelper.getSelectedBankId().toString()
                val response = api.feedbackForm(params)
                if (response.resultCode == 0) {
                    val obj: FeedbackForm = response.`object`
                    liveData.postValue(FeedbackResult.GetFormSuccess(obj))
                } else {
                    ErrorHandler.processErrors(response.raw)
                }
            } catch (e: CustomRequestException) {
                liveData.postValue(FeedbackResult.CustomError(e))
            } catch (e: Exception) {
                // cancelled jobs are not reported as errors
                if (e !is CancellationException) {
                    liveData.postValue(FeedbackResult.Error(e))
                }
            }
        }
    }

    fun sendFeedback(subject: String, message: String, clientEmail: String, targetBankId: String?) {
        sendFeedbackJob?.cancel()
        // Progress is posted only for sending, before the coroutine starts; getFeedbackForm posts
        // no progress state.
        liveData.postValue(FeedbackResult.Progress)
        sendFeedbackJob = viewModelScope.launch {
            try {
                val params = ApiProvider.generateCommonInfo()
                params["headBankId"] = BanksHelper.getSelectedBankId().toString()
                params["subject"] = subject
                params["message"] = message
                params["clientEmail"] = clientEmail
                params["deviceType"] = "ANDROID"
                params["osVersion"] = Build.VERSION.SDK_INT.toString()
                params["appver"] = FakturaApp.getVersionName()
                params["model"] = Build.MODEL
                // When targetBankId is null the key is left out of the request entirely.
                targetBankId?.let { params["targetBankId"] = it }
                val response = api.sendFeedback(params)
                if (response.resultCode == 0) {
                    liveData.postValue(FeedbackResult.SendFeedbackSuccess)
                } else {
                    ErrorHandler.processErrors(response.raw)
                }
            } catch (e: CustomRequestException) {
                liveData.postValue(FeedbackResult.CustomError(e))
            } catch (e: Exception) {
                // cancelled jobs are not reported as errors
                if (e !is CancellationException) {
                    liveData.postValue(FeedbackResult.Error(e))
                }
            }
        }
    }

    /**
     * Being sealed, a when over these five results can be exhaustive without an else branch.
     */
    sealed class FeedbackResult {
        class CustomError(val customRequestException: CustomRequestException) : FeedbackResult()
        class Error(val exception: Exception) : FeedbackResult()
        object Progress : FeedbackResult()
        class GetFormSuccess(val form: FeedbackForm) : FeedbackResult()
        object SendFeedbackSuccess : FeedbackResult()
    }
}
