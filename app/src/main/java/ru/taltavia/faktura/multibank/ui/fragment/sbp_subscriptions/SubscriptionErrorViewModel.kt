/*
 * Fetches one SBP subscription by id for the currently selected bank on the IO dispatcher and
 * exposes it through read-only LiveData. Failed or empty responses go to ErrorHandler instead of
 * being posted. Each call to getSubscription cancels the previous job, so only the latest request
 * can post a value.
 */
package ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.util.FakturaApp

class SubscriptionErrorViewModel @Inject constructor(private val repository: SbpRepository) : ViewModel() {

    private val subscriptionMutableLiveData = MutableLiveData<SbpSubscription>()
    val subscriptionLiveData: LiveData<SbpSubscription>
        get() = subscriptionMutableLiveData
    val gson = Gson()
    private var job: Job? = null

    fun getSubscription(id: String) {
        // Cancelling first stops a slower, older request from overwriting the result for a newer
        // id.
        job?.cancel()
        job = viewModelScope.launch(Dispatchers.IO) {
            val map = ApiProvider.generateCommonInfo()
            map["bankId"] = BanksHelper.getSelectedBankId().toString()
            map["applicationCode"] = FakturaApp.applicationCode
            map["subscriptionId"] = id

            val data = repository.getSubscription(map)

            // Only the first list entry is used; it is null if the object or list is absent or the
            // list is empty.
            val subscription = data.`object`?.subscriptionList?.firstOrNull()

            // Success needs both resultCode 0 and a subscription, so a zero code with an empty
            // list still goes to error handling and posts nothing.
            if (data.resultCode == 0 && subscription != null) {
                subscriptionMutableLiveData.postValue(subscription)
            } else {
                // processErrors throws on an error code; uncaught here it would crash the app.
                try {
                    ErrorHandler.processErrors(data.raw)
                } catch (th: Throwable) {
                }
            }
        }

    }
}
