/*
 * A singleton that fetches the bank's password policy through the injected API.
 */
package ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment.change_password_fragment

import javax.inject.Inject
import javax.inject.Singleton

import ru.taltavia.faktura.multibank.network.ApiGetBankSecurityPolicy
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.network.ApiResponse
import ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment.BankSecurityPolicy

@Singleton
class ChangePasswordFragmentRepository @Inject constructor(
    private val api: ApiGetBankSecurityPolicy
) {

    suspend fun getBankSecurityPolicy(parameters: Map<String, String>): ApiResponse<BankSecurityPolicy> {
        // The same parameters are stored on ApiProvider before they are passed to the request.
        ApiProvider.setParameters(parameters)
        return api.getBankSecurityPolicy(parameters)
    }
}
