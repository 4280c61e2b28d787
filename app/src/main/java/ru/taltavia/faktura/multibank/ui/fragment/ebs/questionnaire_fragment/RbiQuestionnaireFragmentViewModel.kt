/*
 * Drives a questionnaire screen by loading the form and submitting answers through
 * RbiQuestionnaireInteractor, reporting each step as a GetQuestionnaireResult on one LiveData.
 * Each request first publishes Progress on the calling thread and cancels whatever job is running.
 * It then runs on an IO coroutine and posts Success, SuccessSendQuestionnaire or Error. A
 * successful load stores the form's cookies in the interactor, and a later sendQuestionnaire
 * carries them.
 */
package ru.taltavia.faktura.multibank.ui.fragment.ebs.questionnaire_fragment

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.model.RbiQuestionnaireFormResponse
import ru.taltavia.faktura.network.exception.CustomRequestException

class RbiQuestionnaireFragmentViewModel(
    private val rbiQuestionnaireInteractor: RbiQuestionnaireInteractor
) : ViewModel() {

    /**
     * States delivered to the observer: Progress is a singleton, and each of the others carries
     * the payload or exception of one finished request.
     */
    sealed class GetQuestionnaireResult {
        object Progress : GetQuestionnaireResult()
        class SuccessSendQuestionnaire(val message: String) : GetQuestionnaireResult()
        class Success(val response: RbiQuestionnaireFormResponse) : GetQuestionnaireResult()
        class Error(val exception: Exception) : GetQuestionnaireResult()
    }

    private val liveData = MutableLiveData<GetQuestionnaireResult>()

    /**
     * Holds only the latest request, so starting a new one or clearing the ViewModel cancels the
     * previous one and lets a newer request supersede an older one.
     */
    private var job: Job? = null

    override fun onCleared() {
        job?.cancel()
        super.onCleared()
    }

    fun observeLiveData(owner: LifecycleOwner, observer: Observer<GetQuestionnaireResult>) {
        liveData.observe(owner, observer)
    }

    fun getQuestionnaireForm(cookieVrf: String) {
        // setValue must run on the main thread, so this is called from the UI; the coroutine below
        // uses postValue because it runs on an IO thread.
        liveData.value = GetQuestionnaireResult.Progress
        job?.cancel()

        // A fresh scope not tied to the ViewModel lifecycle, so the cancel in onCleared is what
        // stops this work.
        job = CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = rbiQuestionnaireInteractor.getRbiQuestionnaireForm(cookieVrf)

                // A resultCode of 0 means success; any other code with a raw body goes to
                // ErrorHandler, and only a CustomRequestException it throws is posted here, while
                // other exceptions reach the outer catch.
                if (response.resultCode == 0) {
                    // The form's cookies are sent back together with the questionnaire
                    rbiQuestionnaireInteractor.setCookie(response.`object`.cookie)
                    liveData.postValue(GetQuestionnaireResult.Success(response.`object`))
                } else if (response.raw != null) {
                    try {
                        ErrorHandler.processErrors(response.raw)
                    } catch (exception: CustomRequestException) {
                        liveData.postValue(GetQuestionnaireResult.Error(exception))
                    }
                }
            } catch (error: Exception) {
                // Cancellation from job?.cancel() or onCleared posts nothing, so a superseded
                // request does not overwrite the newer request's state.
                if (error !is CancellationException) {
                    liveData.postValue(GetQuestionnaireResult.Error(error))
                }
            }
        }
    }

    /**
     * Submits the cookies and answers gathered in the interactor; the state flow matches
     * getQuestionnaireForm, but success carries the server's message.
     */
    fun sendQuestionnaire() {
        liveData.value = GetQuestionnaireResult.Progress
        job?.cancel()

        job = CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = rbiQuestionnaireInteractor.rbiSendQuestionnaire()

                if (response.resultCode == 0) {
                    liveData.postValue(GetQuestionnaireResult.SuccessSendQuestionnaire(response.message))
                } else if (response.raw != null) {
                    try {
                        ErrorHandler.processErrors(response.raw)
                    } catch (exception: CustomRequestException) {
                        liveData.postValue(GetQuestionnaireResult.Error(exception))
                    }
                }
            } catch (error: Exception) {
                if (error !is CancellationException) {
                    liveData.postValue(GetQuestionnaireResult.Error(error))
                }
            }
        }
    }
}
