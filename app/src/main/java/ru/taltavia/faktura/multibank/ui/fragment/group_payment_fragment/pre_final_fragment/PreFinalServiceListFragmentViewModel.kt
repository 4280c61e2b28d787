/*
 * Drives the pre-final screen of a group payment. It turns the shared order list into per-currency
 * total and commission strings, loads the confirmation form and sends the confirmation, and
 * reports both requests through one result stream. The order list, the selected group and the
 * selected templates are held in injected interactors, so getForm and payGroup write the server's
 * orders back into that shared list. Each request posts Progress first, runs on the IO dispatcher,
 * and then posts a Success, GetFormSuccess or Error result. All network calls go through
 * PreFinalServiceListRepository.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.pre_final_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.executor.group_payment.ClearGroupPaymentCacheExecutor
import ru.taltavia.faktura.multibank.model.Currency
import ru.taltavia.faktura.multibank.model.PaymentItem
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.storage.group_payment.CurrentOrderIdOfEditedServiceInteractor
import ru.taltavia.faktura.multibank.storage.group_payment.DataOrderListInteractor
import ru.taltavia.faktura.multibank.storage.group_payment.SelectedPaymentItemsListInteractor
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.ConfirmGroupPaymentRequestBody
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.DataOrder
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.ListOrderForSend
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.PayGroupAnswer
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.PreFinalSelectedGroupInteractor
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.TemplateGroupTO
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.NumberUtils
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.network.exception.CustomRequestException
import ru.taltavia.faktura.utils.FakturaLog

class PreFinalServiceListFragmentViewModel @Inject constructor(
    private val selectedPaymentItemsListInteractor: SelectedPaymentItemsListInteractor,
    private val clearGroupPaymentCacheExecutor: ClearGroupPaymentCacheExecutor,
    private val dataOrderListInteractor: DataOrderListInteractor,
    private val preFinalServiceListRepository: PreFinalServiceListRepository,
    private val currentOrderIdOfEditedServiceInteractor: CurrentOrderIdOfEditedServiceInteractor,
    private val preFinalSelectedGroupInteractor: PreFinalSelectedGroupInteractor
) : ViewModel() {

    /**
     * Kept per request kind, so a new payGroup call cancels only an earlier confirmation and a new
     * getForm call cancels only an earlier form load.
     */
    private var confirmJob: Job? = null
    private var getFormJob: Job? = null

    /**
     * Shared by payGroup and getForm. It is written with postValue because both post from
     * IO-dispatcher coroutines as well as from the calling thread.
     */
    private val _livaData = MutableLiveData<ConfirmGroupPaymentResult>()
    private val livaData: LiveData<ConfirmGroupPaymentResult> = _livaData

    /**
     * Reads the interactor again on every access instead of caching the LiveData.
     */
    val groupTemplatesInfo: LiveData<TemplateGroupTO> get() = preFinalSelectedGroupInteractor.get()

    fun clearGroupCache() {
        clearGroupPaymentCacheExecutor.execute()
    }

    fun confirmGroupPaymentResultData(): LiveData<ConfirmGroupPaymentResult> = livaData


    /**
     * Recomputed on each emission of the order list. It shows the summed amounts of the checked,
     * enabled orders.
     */
    fun totalTextData(): LiveData<String> = dataOrderListInteractor.get().map { dataOrdersList ->
        countSum(dataOrdersList)
    }

    /**
     * Works like totalTextData but sums commissions instead of amounts.
     */
    fun totalCommissionTextData(): LiveData<String> = dataOrderListInteractor.get().map { dataOrdersList ->
        countSum(dataOrdersList, isTotal = false)
    }

    /**
     * Collects currencies in first-seen order, then sums only orders that are checked and not
     * disabled. A currency seen only on excluded orders still appears, with a sum of zero.
     * Example: RUB orders of 100 and 50 and a USD order of 10, all checked, give formatSum(150),
     * the RUB symbol, " + ", then formatSum(10) and the USD symbol. An empty list returns the stub
     * string resource instead.
     */
    private fun countSum(dataOrdersList: ArrayList<DataOrder>, isTotal: Boolean = true): String {
        val currenciesList = mutableSetOf<Currency>()
        var resultSumString = ""

        if (dataOrdersList.isEmpty()) return FakturaApp.getAppContext().getString(R.string.group_payment_amount_stub)

        dataOrdersList.forEach {
            if (!currenciesList.contains(it.currency)) currenciesList.add(it.currency!!)
        }

        currenciesList.forEach { currency ->
            var sum = 0.0
            dataOrdersList.forEach {
                if (!it.disabled && it.checked && it.currency == currency)
                    sum += if (isTotal) it.amount else it.commission
            }
            resultSumString += NumberUtils.formatSum(sum) + " " + currency.currencySymbol + " + "
        }
        // cut off the trailing " + " separator

        return resultSumString.substringBeforeLast(" +")
    }

    /**
     * Sends the confirmation for the selected group and bank with one entry per order in the
     * current list. Each entry is flagged as sent only when the order is checked and not disabled.
     * The code and cancel arguments go into the request body unchanged.
     */
    fun payGroup(code: String? = null, cancel: Boolean = false) {
        confirmJob?.cancel()
        _livaData.postValue(ConfirmGroupPaymentResult.Progress)
        confirmJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                val dataOrderArrayListForSend = arrayListOf<ListOrderForSend>()
                // If the order list LiveData has no value yet, the request carries no orders.
                dataOrderListInteractor.get().value?.forEach {
                    dataOrderArrayListForSend.add(ListOrderForSend(it.orderId.toLong(), !it.disabled && it.checked))
                }

                val requestObject = ConfirmGroupPaymentRequestBody.RequestObject(
                    preFinalSelectedGroupInteractor.value()?.id?.toString(),
                    BanksHelper.getSelectedBankId().toString(),
                    dataOrderArrayListForSend,
                    cancel)
                val requestBody = ConfirmGroupPaymentRequestBody(code, requestObject)

                val apiResponse = preFinalServiceListRepository.confirmGroupPayment(requestBody)

                // Result code 0 means success. A completed operation clears the selected group,
                // and a non-empty order list from the server replaces the stored one; an empty or
                // missing list leaves the stored one unchanged.
                if (apiResponse.resultCode == 0) {
                    val data = apiResponse.`object` as PayGroupAnswer
                    data.completedOperation?.let { preFinalSelectedGroupInteractor.clear() }
                    data.dataOrders?.let {
                        if (it.isNotEmpty()) {
                            dataOrderListInteractor.update(data.dataOrders)
                        }
                    }
                    _livaData.postValue(ConfirmGroupPaymentResult.Success(data))
                } else {
                    // A CustomRequestException thrown by ErrorHandler.processErrors for the failed
                    // response is posted as the Error result.
                    try {
                        ErrorHandler.processErrors(apiResponse.raw)
                    } catch (ex: CustomRequestException) {
                        _livaData.postValue(ConfirmGroupPaymentResult.Error(ex))
                    }
                }
            } catch (ex: Exception) {
                // Rethrown so that a job cancelled by a newer call, or by the ViewModel's scope,
                // ends quietly instead of posting an error. Any other exception is logged and
                // reported as SERVICE_UNAVAILABLE.
                if (ex is CancellationException) throw ex
                FakturaLog.d("GP", ex.message)
                _livaData.postValue(ConfirmGroupPaymentResult.Error(CustomRequestException(ErrorHandler.SERVICE_UNAVAILABLE)))
            }
        }

    }

    /**
     * Finds the selected template whose id equals the order's templateId as a string. Returns null
     * when no selected item matches.
     */
    fun getPaymentItem(item: DataOrder): PaymentItem? {
        return selectedPaymentItemsListInteractor.value().find { it.id == item.templateId.toString() }
    }

    fun refreshDataOrdersList() {
        dataOrderListInteractor.refresh()
    }

    /**
     * Loads the confirmation form for the selected group and bank, using the common request info
     * plus bankId and groupId. On success the returned orders are written to the shared list
     * before GetFormSuccess is posted.
     */
    fun getForm() {
        getFormJob?.cancel()
        _livaData.postValue(ConfirmGroupPaymentResult.Progress)
        getFormJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                val parameters: MutableMap<String, String> = ApiProvider.generateCommonInfo()
                parameters["bankId"] = BanksHelper.getSelectedBankId().toString()
                parameters["groupId"] = preFinalSelectedGroupInteractor.value()?.id.toString() ?: ""
                val apiResponse = preFinalServiceListRepository.confirmGroupPaymentForm(parameters)
                if (apiResponse.resultCode == 0) {
                    val data = apiResponse.`object` as PayGroupAnswer
                    data.dataOrders?.let {
                        // An answer without orders is posted as a generic error below.
                        dataOrderListInteractor.update(it)
                        _livaData.postValue(ConfirmGroupPaymentResult.GetFormSuccess(it))
                    } ?: _livaData.postValue(ConfirmGroupPaymentResult.Error(CustomRequestException(ErrorHandler.SERVICE_UNAVAILABLE)))
                } else {
                    try {
                        ErrorHandler.processErrors(apiResponse.raw)
                    } catch (ex: CustomRequestException) {
                        // Timeouts are also logged to analytics before the error is posted.
                        if (ex.errorCode == ErrorHandler.TIMEOUT_EXCEPTION)
                            Analytics.logEventWithInfo("timeout_exception", "confirmGroupPaymentForm")
                        _livaData.postValue(ConfirmGroupPaymentResult.Error(ex))
                    }
                }
            } catch (ex: Exception) {
                if (ex is CancellationException) throw ex
                FakturaLog.d("GP", ex.message)
                _livaData.postValue(ConfirmGroupPaymentResult.Error(CustomRequestException(ErrorHandler.SERVICE_UNAVAILABLE)))
            }
        }
    }

    /**
     * Stores the id of the order being edited, converted to Long, in the shared interactor.
     */
    fun editService(item: DataOrder) {
        currentOrderIdOfEditedServiceInteractor.update(item.orderId.toLong())
    }


    /**
     * Both requests post Progress. Success comes only from payGroup, and GetFormSuccess only from
     * getForm; GetFormSuccess carries the orders already written to the order list.
     */
    sealed class ConfirmGroupPaymentResult {
        object Progress : ConfirmGroupPaymentResult()
        class Error(val exception: CustomRequestException) : ConfirmGroupPaymentResult()
        class Success(val payGroupAnswer: PayGroupAnswer) : ConfirmGroupPaymentResult()
        class GetFormSuccess(val dataOrders: ArrayList<DataOrder>) : ConfirmGroupPaymentResult()
    }
}
