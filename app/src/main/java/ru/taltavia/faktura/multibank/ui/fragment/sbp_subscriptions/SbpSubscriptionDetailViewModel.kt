/*
 * Backs an SBP subscription detail screen by loading the selected bank's products and sending
 * disable or save requests for a subscription, each through the injected repository on the IO
 * dispatcher. Every call builds a request map from the common info plus the selected bank id and
 * posts a successful result to its own LiveData. All three operations share one job, so starting
 * any of them cancels whichever request is still running.
 */
package ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.google.gson.JsonObject

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.json.JSONObject

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.ProductsInfo
import ru.taltavia.faktura.multibank.network.ApiProvider

class SbpSubscriptionDetailViewModel @Inject constructor(
        internal val repository: SbpRepository
) : ViewModel() {

    /**
     * The one request in flight; each public call cancels it before launching its own.
     */
    private var job: Job? = null

    val gson = Gson()

    private val financeMutableLiveData = MutableLiveData<ProductsInfo>()
    val financeLiveData: LiveData<ProductsInfo>
        get() = financeMutableLiveData

    /**
     * Only the finance load writes here, posting LoadState.Error when its error handling throws.
     */
    private val statusMutableLiveData = MutableLiveData<LoadState>()
    val statusLiveData: LiveData<LoadState>
        get() = statusMutableLiveData

    internal val disableMutableLiveData = MutableLiveData<SubscriptionInfo>()
    val disableLiveData: LiveData<SubscriptionInfo>
        get() = disableMutableLiveData

    internal val saveMutableLiveData = MutableLiveData<SubscriptionInfo>()
    val saveLiveData: LiveData<SubscriptionInfo>
        get() = saveMutableLiveData

    fun getFinance() {
        job?.cancel()
        job = viewModelScope.launch(Dispatchers.IO) {
            val map = ApiProvider.generateCommonInfo()
            map["bankId"] = BanksHelper.getSelectedBankId().toString()
            map["type"] = ProductsInfo.TypeMode.ALL.name
            val response = repository.getFinances(map)
            // A result code of 0 counts as success; any other code goes to the error branch.
            if (response.resultCode == 0) {
                // The Gson payload is re-serialized into an org.json JSONObject, the type
                // ProductsInfo.parse takes, and is parsed for the selected bank with the ALL mode
                // sent in the request.
                val obj =  response.`object` as JsonObject
                val productsInfo = ProductsInfo.parse(JSONObject(obj.toString()),
                                                      BanksHelper.getSelectedBankId(), ProductsInfo.TypeMode.ALL)
                // postValue is needed because this coroutine runs on the IO dispatcher, not the
                // main thread.
                financeMutableLiveData.postValue(productsInfo)
            } else {
                // Exceptions from error handling are caught and reported to observers as an
                // error state.
                try {
                    ErrorHandler.processErrors(response.raw)
                } catch (th: Throwable) {
                    statusMutableLiveData.postValue(LoadState.Error())
                }

            }
        }
    }

    fun disableSubscription(subscriptionId: Long?) {
        job?.cancel()
        job = viewModelScope.launch(Dispatchers.IO) {
            val map = ApiProvider.generateCommonInfo()
            map["bankId"] = BanksHelper.getSelectedBankId().toString()
            // Kotlin's toString on a null Long yields the text "null", so a null id is still sent.
            map["subscriptionId"] = subscriptionId.toString()
            val response = repository.disableSubscription(map)
            if (response.resultCode == 0) {
                val subscriptionInfo =  response.`object` as SubscriptionInfo
                disableMutableLiveData.postValue(subscriptionInfo)
            } else {
                // Anything thrown here is swallowed, so on failure disableLiveData receives
                // nothing and no status is posted.
                try {
                    ErrorHandler.processErrors(response.raw)
                } catch (th: Throwable) {
                }

            }
        }
    }

    fun saveSubscriptionChanges(sbpSubscription: SbpSubscription, productId: String) {
        job?.cancel()
        job = viewModelScope.launch(Dispatchers.IO) {
            val map = ApiProvider.generateCommonInfo()
            map["bankId"] = BanksHelper.getSelectedBankId().toString()
            map["subscriptionId"] = sbpSubscription.subscriptionId.toString()
            // The chosen product id goes in the "product" field alongside the subscription id.
            map["product"] = productId
            val response = repository.saveSubscriptionChanges(map)
            if (response.resultCode == 0) {
                val subscriptionInfo =  response.`object` as SubscriptionInfo
                saveMutableLiveData.postValue(subscriptionInfo)
            } else {
                try {
                    ErrorHandler.processErrors(response.raw)
                } catch (th: Throwable) {
                }

            }
        }
    }

    /**
     * States for statusLiveData observers.
     */
    sealed class LoadState {
        class Progress : LoadState()
        class Error : LoadState()
        class Success : LoadState()
    }
}
