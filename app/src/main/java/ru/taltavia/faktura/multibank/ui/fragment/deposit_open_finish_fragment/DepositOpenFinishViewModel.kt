/*
 * Opens a deposit on a background coroutine and reports its progress and outcome through LiveData.
 * openDeposit posts Progress, builds an OpenDepositRequestBody from its arguments, calls
 * DepositOpenRepository and then posts Success or Error. Observers read depositStateLiveData, the
 * read-only view of the mutable holder.
 */
package ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.model.DepositOpenServiceForm
import ru.taltavia.faktura.multibank.model.OpenDepositRequestBody
import ru.taltavia.faktura.network.exception.CustomRequestException

class DepositOpenFinishViewModel : ViewModel() {

    /**
     * Holds the running request so that a repeated openDeposit call can cancel it first.
     */
    private var job: Job? = null

    val repository = DepositOpenRepository()
    private var depositStateMutableLiveData = MutableLiveData<OpenDepositResult>()
    val depositStateLiveData: LiveData<OpenDepositResult>
        get() = depositStateMutableLiveData

    sealed class OpenDepositResult {
        object Progress : OpenDepositResult()
        class Success : OpenDepositResult()
        /**
         * Carries the exception thrown by ErrorHandler so the observer can show it.
         */
        class Error(val exception: CustomRequestException) : OpenDepositResult()
    }

    fun openDeposit(
        productId: Long,
        serviceForm: DepositOpenServiceForm,
        agreement: String?,
        code: String?
    ) {
        // Cancels any earlier request before a new one starts, so only one job is tracked at a
        // time.
        job?.cancel()
        // postValue is used here and inside the IO coroutine because it can be called from any
        // thread.
        depositStateMutableLiveData.postValue(OpenDepositResult.Progress)
        job = viewModelScope.launch(Dispatchers.IO) {
            val openDepositBody = OpenDepositRequestBody(
                code,
                OpenDepositRequestBody.RequestObject(
                    agreement,
                    productId,
                    serviceForm.capitalization,
                    serviceForm.terms,
                    serviceForm.period,
                    serviceForm.officeId
                )
            )
            val responseRequest = async {
                repository.openDeposit(openDepositBody)
            }
            val response = responseRequest.await()
            // A resultCode of 0 means success, and any other code goes to ErrorHandler. Error is
            // posted only when a CustomRequestException is thrown, so if processErrors returns
            // normally the state stays at Progress.
            if (response.resultCode == 0) {
                depositStateMutableLiveData.postValue(OpenDepositResult.Success())
            } else {
                try {
                    ErrorHandler.processErrors(response.raw)
                } catch (customException: CustomRequestException) {
                    depositStateMutableLiveData.postValue(
                        OpenDepositResult.Error(customException)
                    )
                }
            }
        }
    }
}
