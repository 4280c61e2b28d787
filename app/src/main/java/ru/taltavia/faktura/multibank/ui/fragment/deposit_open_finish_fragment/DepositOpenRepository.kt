/*
 * Sends the open-deposit request. It first stores the body's info parameters in the shared
 * ApiProvider.parameters, then passes that same map to ApiProvider.get to build the API used for
 * the call.
 */
package ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment

import com.google.custom.patched.json.JsonObject
import ru.taltavia.faktura.multibank.model.OpenDepositRequestBody
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.network.ApiResponse

class DepositOpenRepository {

    suspend fun openDeposit( openDepositRequestBody: OpenDepositRequestBody): ApiResponse<JsonObject> {
        ApiProvider.parameters = openDepositRequestBody.info.toParameters()
        return ApiProvider.get(ApiProvider.parameters as MutableMap<String, String>).openDeposit(openDepositRequestBody)
    }
}
