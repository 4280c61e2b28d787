/*
 * Loads card details (full number with expiry, and the CVV) through the interactor in coroutines
 * bound to the ViewModel's scope and posts each outcome to one LiveData. A fragment subscribes
 * through observeViewModel, then starts either request; since both share the stream, the observer
 * tells them apart by result subtype. Each request kind keeps its own Job, so a repeat call
 * cancels only the earlier call of that kind.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.full_card_details

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import java.util.concurrent.CancellationException

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import ru.taltavia.faktura.multibank.model.PanExpDateModel

class FullCardDetailsFragmentViewModel @Inject constructor(
    private val fullCardDetailsInteractor: FullCardDetailsInteractor
) : ViewModel() {

    // region Results
    sealed class GetFullCardDetailsResult {
        class GetCvvSuccess(val cvv: String) : GetFullCardDetailsResult()

        class GetPanExpDateSuccess(
            val panExpDate: PanExpDateModel
        ) : GetFullCardDetailsResult()

        /**
         * Carries any non-cancellation failure from either request, so this type alone does not
         * say which call failed.
         */
        class Error(val exception: Exception) : GetFullCardDetailsResult()
    }
    // endregion

    private val livedata = MutableLiveData<GetFullCardDetailsResult>()

    private var getPanExpDateJob: Job? = null
    private var getCvvJob: Job? = null

    /**
     * Подписаться на LiveData.
     * @param owner фрагмент
     * @param observer обработчик
     */
    fun observeViewModel(
        owner: LifecycleOwner,
        observer: Observer<GetFullCardDetailsResult>
    ) {
        livedata.observe(owner, observer)
    }

    /**
     * Получить полный номер карты и срок окончания действия карты.
     * @param accountId технический идентификатор счета
     * @param auxInfoCode код клиента в целевой СЦ
     * @param otpCode полученный ОТП код
     */
    fun getPanExpDate(accountId: String, auxInfoCode: String, otpCode: String? = null) {
        // Cancelling first keeps a stale answer from being posted after a newer one; two quick
        // calls deliver only the second result.
        getPanExpDateJob?.cancel()
        getPanExpDateJob = viewModelScope.launch {
            try {
                val panExpDateModel = fullCardDetailsInteractor
                    .getCardPanExpDate(accountId, auxInfoCode, otpCode)
                // postValue hands the value to the main thread, and if several posts arrive before
                // it runs, observers see only the last.
                livedata.postValue(GetFullCardDetailsResult.GetPanExpDateSuccess(panExpDateModel))
            } catch (e: Exception) {
                // A cancelled job, whether replaced or cleared with the ViewModel, ends quietly
                // instead of showing as an error.
                if (e is CancellationException) return@launch
                livedata.postValue(GetFullCardDetailsResult.Error(e))
            }
        }
    }


    /**
     * Получить CVV.
     * @param accountId технический идентификатор счета
     * @param auxInfoCode код клиента в целевой СЦ
     */
    fun getCvv(accountId: String, auxInfoCode: String) {
        getCvvJob?.cancel()
        getCvvJob = viewModelScope.launch {
            try {
                val cvv = fullCardDetailsInteractor.getCvv(accountId, auxInfoCode)
                livedata.postValue(GetFullCardDetailsResult.GetCvvSuccess(cvv))
            } catch (e: Exception) {
                if (e is CancellationException) return@launch
                livedata.postValue(GetFullCardDetailsResult.Error(e))
            }
        }
    }

}
