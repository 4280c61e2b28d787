/*
 * Drives the payday loan screen through one LiveData stream of MoneyResult states. getSettings
 * turns the remote settings into RemoteSuccess or RemoteError. sendStranaExpressLoanData posts
 * Progress, then runs the request on the IO dispatcher and ends in RequestSuccess with a phone
 * number or in RequestError. Both paths write to the same stream, so observers see whichever state
 * was posted last.
 */
package ru.taltavia.faktura.multibank.ui.fragment.money_for_payday.getaloan

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.util.getStringFromRemote
import ru.taltavia.faktura.network.exception.CustomRequestException
import ru.taltavia.faktura.utils.FakturaLog

class MoneyForPaydayViewModel @Inject constructor(
    private val repository: MoneyForPaydayRepository,
    private val agreementInteractor: AgreementTextInteractor
) : ViewModel() {

    /**
     * Holds the running submission so that a new one cancels it first, which keeps a stale
     * response from posting over a newer one.
     */
    private var loanJob: Job? = null

    private val _moneyResult = MutableLiveData<MoneyResult>()

    private val moneyResult: LiveData<MoneyResult>
        get() = _moneyResult

    val result: LiveData<MoneyResult>
        get() = moneyResult

    fun getSettings() {
        // A null from either the repository or getSafeSettings falls through to RemoteError, whose
        // message is read by resource id.
        repository.getStranaExpressSettings()?.getSafeSettings()?.let { settings ->
            _moneyResult.postValue(MoneyResult.RemoteSuccess(settings))
        } ?: _moneyResult.postValue(MoneyResult.RemoteError(getStringFromRemote(R.string.strana_express_remote_error)))
    }

    fun updateAgreement(agreement: String) {
        agreementInteractor.update(agreement)
    }

    fun sendStranaExpressLoanData(agreementText: String, bankRegNumber: String, date: Long, phone: String) {
        loanJob?.cancel()
        // postValue hands values to the main thread, so if the result arrives before Progress is
        // delivered, observers may see only the result.
        _moneyResult.postValue(MoneyResult.Progress)

        loanJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                // The common request info is extended with three fields. The date is sent as the
                // decimal text of the Long, so 1700000000000 becomes "1700000000000".
                val requestParams = ApiProvider.generateCommonInfo()
                with(requestParams) {
                    put("agreementText", agreementText)
                    put("bankRegNumber", bankRegNumber)
                    put("date", date.toString())
                }
                val result = repository.sendStranaExpressLoanData(requestParams)

                // Code 0 counts as success only when the body carries a non-empty phone. A null
                // object or an empty phone falls through to the generic service-unavailable error.
                if (result.getResultCode() == 0) {
                    result.getObject()?.let {
                        val phoneNumber = it.phone
                        if (!phoneNumber.isNullOrEmpty()) {
                            _moneyResult.postValue(MoneyResult.RequestSuccess(phoneNumber))
                            return@launch
                        }
                    }
                    postCustomError()
                } else {
                    try {
                        // processErrors reports a failure by throwing CustomRequestException,
                        // which is turned into RequestError here.
                        ErrorHandler.processErrors(result.getRaw())
                    } catch (e: CustomRequestException) {
                        _moneyResult.postValue(MoneyResult.RequestError(e))
                    }
                }
            } catch (e: Exception) {
                // Any other failure is logged and shown as the same generic error.
                FakturaLog.d("GP", e.message)
                postCustomError()
            }
        }
    }

    private fun postCustomError() = _moneyResult.postValue(MoneyResult.RequestError(CustomRequestException(ErrorHandler.SERVICE_UNAVAILABLE)))

    sealed class MoneyResult {
        object Progress : MoneyResult()
        class RemoteError(val message: String) : MoneyResult()
        class RemoteSuccess(val settings: StranaExpressSettings) : MoneyResult()
        class RequestSuccess(val phone: String) : MoneyResult()
        class RequestError(val exception: CustomRequestException) : MoneyResult()
    }
}
