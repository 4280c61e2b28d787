/*
 * Loads a card's SMS-informing settings on an IO coroutine and reports Progress, Success or Error
 * through a LiveData that the fragment subscribes to with observeLiveData. The fragment assigned
 * to dataDroidFragment is also handed to the executor, and the rate-plan disable and change calls
 * go straight to that executor.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.sms_informing

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.executor.product_detail.sms_informing.SmsInformingExecutor
import ru.taltavia.faktura.multibank.model.Card
import ru.taltavia.faktura.multibank.model.CardSmsInformingSettings
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.network.exception.CustomRequestException

class SmsInformingFragmentViewModel @Inject constructor(
    private val repository: SmsInformingRepository,
    private val smsInformingExecutor: SmsInformingExecutor,
): ViewModel() {

    var dataDroidFragment: DataDroidFragment? = null
        set(value) {
            field = value
            // Forwarding in the setter keeps the executor holding the same fragment as this view
            // model, including when it is set to null.
            smsInformingExecutor.dataDroidFragment = value
        }

    var lastCardSmsSettingsResult: CardSmsInformingSettings? = null
    private var job: Job? = null
    private val liveData = MutableLiveData<GetCardSmsSettingsResult>()

    fun observeLiveData(owner: LifecycleOwner, observer: Observer<GetCardSmsSettingsResult>) {
        liveData.observe(owner, observer)
    }

    fun getCardSmsSettings(card: Card) {
        // Progress is set with value, so this method must be called on the main thread; the later
        // results come from the IO thread and use postValue.
        liveData.value = GetCardSmsSettingsResult.Progress

        // Cancelling the previous load stops an older request, possibly for another card, from
        // posting its result after this one.
        job?.cancel()
        job = viewModelScope.launch(Dispatchers.IO) {
            try {
                val parameters = ApiProvider.generateCommonInfo()
                parameters["product"] = card.productId

                val result = repository.getCardSmsSettings(parameters)

                // A resultCode of 0 means success; otherwise ErrorHandler reads the raw response,
                // and only a CustomRequestException it throws becomes an Error state.
                if (result.resultCode == 0) {
                    liveData.postValue(GetCardSmsSettingsResult.Success(result.`object`))
                    lastCardSmsSettingsResult = result.`object`
                } else if(result.raw != null) {
                    try {
                        ErrorHandler.processErrors(result.raw)
                    } catch (ex: CustomRequestException) {
                        liveData.postValue(GetCardSmsSettingsResult.Error(ex))
                    }
                }
            } catch (ex: Exception) {
                // A cancellation caused by a newer call cancelling this job is ignored, so
                // replacing a request never shows an error.
                if (ex !is CancellationException) {
                    liveData.postValue(GetCardSmsSettingsResult.Error(ex))
                }
            }
        }
    }

    fun sendDisableRatePlanRequest(productId: String?, phoneNumber: String, code: String) {
        smsInformingExecutor.sendDisableRatePlanRequest(productId, phoneNumber, code)
    }

    fun changeSmsRatePlanRequest(productId: String?, phoneNumber: String, code: String) {
        smsInformingExecutor.changeSmsRatePlanRequest(productId, phoneNumber, code)
    }

    /**
     * Each load emits Progress first, then at most one Success or Error.
     */
    sealed class GetCardSmsSettingsResult {
        object Progress: GetCardSmsSettingsResult()
        class Success(val cardSmsInformingSettings: CardSmsInformingSettings): GetCardSmsSettingsResult()
        class Error(val exception: Exception): GetCardSmsSettingsResult()
    }
}
