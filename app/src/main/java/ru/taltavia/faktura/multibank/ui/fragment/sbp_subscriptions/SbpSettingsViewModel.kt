/*
 * Loads the fast-payments settings form and the account list for the selected bank on IO
 * coroutines, and hands each result to observers as a Bundle through LiveData. Each load builds
 * the common request args plus the bank id, calls SbpRepository, and on resultCode 0 turns the
 * parsed response into Bundle entries. Both loads share one status LiveData, which moves to
 * Progress at the start of a load and to Success before its Bundle is posted.
 */
package ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONArray
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.BannerContainer
import ru.taltavia.faktura.multibank.model.ProductsInfo
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import javax.inject.Inject

class SbpSettingsViewModel @Inject constructor(private val repository: SbpRepository) : ViewModel() {
    /**
     * Each load keeps its own Job, so a repeated call cancels only the earlier run of the same
     * method and leaves the other load running.
     */
    private var settingsJob: Job? = null
    private var financesJob: Job? = null
    val gson: Gson = Gson()

    private val settingsFormMutableLiveData = MutableLiveData<Bundle>()
    val settingsFormLiveData: LiveData<Bundle>
        get() = settingsFormMutableLiveData

    private val financeFormMutableLiveData = MutableLiveData<Bundle>()
    val financeLiveData: LiveData<Bundle>
        get() = financeFormMutableLiveData

    /**
     * Shared by both loads, so with both running an observer cannot tell which one a Progress or
     * Success belongs to.
     */
    private val statusMutableLiveData = MutableLiveData<LoadState>()
    val statusLiveData: LiveData<LoadState>
        get() = statusMutableLiveData

    fun getSettingsForm() {
        settingsJob?.cancel()
        settingsJob = viewModelScope.launch(Dispatchers.IO) {
            // postValue is used because the coroutine runs on Dispatchers.IO, and LiveData allows
            // setValue only on the main thread.
            statusMutableLiveData.postValue(LoadState.Progress())
            val args = ApiProvider.generateCommonInfo()
            args["bankId"] = BanksHelper.getSelectedBankId().toString()
            val apiResponse = repository.fpsSettingsFormRequest(args)
            val data = Bundle()
            if (apiResponse.resultCode == 0) {
                // The parsed object may be null, so every read below goes through null-safe calls.
                val responseObject = ErrorHandler.processErrors(apiResponse.raw)
                data.putString("phoneNumber", JsonParser.getNullableString(responseObject, "phoneNumber"))
                data.putString("accDefault", JsonParser.getNullableString(responseObject, "accDefault"))
                val listAcc: JSONArray? = responseObject?.optJSONArray("listAcc")
                // A missing array gives length 0 and an empty list; an array of three entries
                // fills indexes 0 to 2 in order.
                val length = listAcc?.length() ?: 0
                val resultListAcc = ArrayList<String>(length)
                var i: Int = 0
                while (i < length) {
                    resultListAcc.add(listAcc!!.optString(i))
                    ++i
                }
                data.putStringArrayList("listAcc", resultListAcc)
                // Success is posted before the Bundle, so an observer sees the state change first.
                statusMutableLiveData.postValue(LoadState.Success())
                settingsFormMutableLiveData.postValue(data)
            } else {
                // processErrors is called here only for the Throwable it raises; the catch logs
                // the message and posts Success with an empty Bundle that has none of the keys set
                // above.
                try {
                    ErrorHandler.processErrors(apiResponse.raw)
                } catch (e: Throwable) {
                    Analytics.logEventWithInfo(
                        "fpsSetDefBankForm_return_invalid_info", e.message
                    )
                    statusMutableLiveData.postValue(LoadState.Success())
                    settingsFormMutableLiveData.postValue(data)
                }
            }
        }
    }

    /**
     * Like getSettingsForm, this posts Success together with the result Bundle, so
     * statusLiveData leaves Progress after it finishes.
     */
    fun getFinances() {
        financesJob?.cancel()
        financesJob = viewModelScope.launch(Dispatchers.IO) {
            statusMutableLiveData.postValue(LoadState.Progress())
            val args = ApiProvider.generateCommonInfo()
            args["bankId"] = BanksHelper.getSelectedBankId().toString()
            args["type"] = ProductsInfo.TypeMode.ACCOUNTS.name
            val apiResponse = repository.getFinances(args)
            val data = Bundle()
            if (apiResponse.resultCode == 0) {
                val responseObject = ErrorHandler.processErrors(apiResponse.raw)
                val response = ProductsInfo.parse(
                    responseObject, BanksHelper.getSelectedBankId(), ProductsInfo.TypeMode.ACCOUNTS
                )
                // After parsing, the selected bank id is written into the Bundle under bankId next
                // to the parsed products, and the account list is passed to BannerContainer.
                response.setCanCacheAccounts(true)
                data.putParcelable("com.ftc.faktura.extra.productResponse", response)
                BannerContainer.definePaysBanners(BanksHelper.getSelectedBankId(), response.accounts)
                data.putLong("bankId", BanksHelper.getSelectedBankId())
                statusMutableLiveData.postValue(LoadState.Success())
                financeFormMutableLiveData.postValue(data)
            } else {
                try {
                    ErrorHandler.processErrors(apiResponse.raw)
                } catch (e: Throwable) {
                    Analytics.logEventWithInfo(
                        "fpsSetDefBankForm_return_invalid_info", e.message
                    )
                    statusMutableLiveData.postValue(LoadState.Success())
                    financeFormMutableLiveData.postValue(data)
                }
            }
        }
    }

    sealed class LoadState {
        class Progress : LoadState()
        class Success : LoadState()
        class Error : LoadState()
    }
}
