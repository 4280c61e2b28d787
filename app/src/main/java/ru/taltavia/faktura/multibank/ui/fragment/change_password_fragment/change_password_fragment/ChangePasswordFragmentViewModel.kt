/*
 * Fetches the bank's password security policy on the IO dispatcher and publishes Progress, Success
 * or Error states through LiveData that the fragment observes. A successful result also passes the
 * policy name to BankSecurityPolicyInteractor, which PasswordRequirementDialogViewModel later
 * reads through value(). Call getBankSecurityPolicy to start or restart a request, and onDestroy
 * to clear the interactor.
 */
package ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment.change_password_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.storage.change_password.BankSecurityPolicyInteractor
import ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment.BankSecurityPolicy
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.network.exception.CustomRequestException
import ru.taltavia.faktura.utils.FakturaLog

class ChangePasswordFragmentViewModel @Inject constructor(
    private val changePasswordFragmentRepository: ChangePasswordFragmentRepository,
    private val bankSecurityPolicyInteractor: BankSecurityPolicyInteractor
) : ViewModel() {

    private val _liveData = MutableLiveData<BankSecurityPolicyResult>()
    private fun getLiveData(): LiveData<BankSecurityPolicyResult> {
        return _liveData
    }

    fun bankSecurityPolicyData(): LiveData<BankSecurityPolicyResult> {
        return getLiveData()
    }

    private var getJob: Job? = null

    sealed class BankSecurityPolicyResult {
        object Progress : BankSecurityPolicyResult()
        class Success(val bankSecurityPolicy: BankSecurityPolicy) :
            BankSecurityPolicyResult()

        class Error(val exception: CustomRequestException) : BankSecurityPolicyResult()
    }

    /**
     * Each call cancels the previous job so only the newest request posts results. Progress is
     * posted before launching, so observers see it even when the request fails at once.
     */
    fun getBankSecurityPolicy() {
        getJob?.cancel()
        _liveData.postValue(BankSecurityPolicyResult.Progress)
        getJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                val map = ApiProvider.generateCommonInfo()
                val applicationCode = FakturaApp.getApplicationCode()
                map["applicationCode"] = applicationCode
                val result = changePasswordFragmentRepository.getBankSecurityPolicy(map)
                // A resultCode of 0 counts as success. Any other code goes to
                // ErrorHandler.processErrors, and only a CustomRequestException it throws becomes
                // an Error state. If it returns without throwing, nothing more is posted and
                // Progress stays current.
                if (result.resultCode == 0) {
                    // If the object is not a BankSecurityPolicy, the cast throws and the outer
                    // catch posts SERVICE_UNAVAILABLE. Success is posted before the interactor
                    // update.
                    _liveData.postValue(BankSecurityPolicyResult.Success(result.`object` as BankSecurityPolicy))
                    bankSecurityPolicyInteractor.update((result.`object` as BankSecurityPolicy).passwordPolicyName)
                } else {
                    try {
                        ErrorHandler.processErrors(result.raw)
                    } catch (e: CustomRequestException) {
                        _liveData.postValue(BankSecurityPolicyResult.Error(e))
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                FakturaLog.d("ChP", e.message)
                _liveData.postValue(BankSecurityPolicyResult.Error(CustomRequestException(ErrorHandler.SERVICE_UNAVAILABLE)))
            }
        }
    }

    /**
     * The interactor is cleared only here, not in onCleared, so the owner must call this
     * explicitly.
     */
    fun onDestroy() {
        bankSecurityPolicyInteractor.clear()
    }
}
