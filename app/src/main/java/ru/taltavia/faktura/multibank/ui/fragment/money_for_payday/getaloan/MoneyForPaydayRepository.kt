/*
 * Reads the loan settings from a remote config JSON and forwards loan request parameters to the
 * payday API. The view model calls the settings method to fill the screen and the send method from
 * a coroutine to submit a loan.
 */
package ru.taltavia.faktura.multibank.ui.fragment.money_for_payday.getaloan

import com.google.gson.Gson
import javax.inject.Inject
import javax.inject.Singleton
import org.json.JSONException
import org.json.JSONObject
import ru.taltavia.faktura.multibank.network.ApiMoneyForPayday
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.network.ApiResponse
import ru.taltavia.faktura.multibank.util.getStringFromRemote

@Singleton
class MoneyForPaydayRepository @Inject constructor(
    private val api: ApiMoneyForPayday
) {
    /**
     * Expects the settings to sit under response.object. Malformed text or a missing key throws
     * JSONException, which is caught so callers get null and show their error state.
     */
    fun getStranaExpressSettings(): StranaExpressSettings? = try {
        val remoteConfig = JSONObject(getStringFromRemote(MoneyForPaydayRepository.REMOTE_CONFIG_KEY))
        val value = remoteConfig
            .getJSONObject("response")
            .getJSONObject("object")
            .toString()
        Gson().fromJson(value, StranaExpressSettings::class.java)
    } catch (e: JSONException) {
        e.printStackTrace()
        null
    }

    suspend fun sendStranaExpressLoanData(parameters: Map<String, String>): ApiResponse<PhoneData> {
        ApiProvider.setParameters(parameters)
        return api.sendStranaExpressLoanData(parameters)
    }

    companion object {
        const val REMOTE_CONFIG_KEY = "money_for_payday"
    }
}
