/*
 * Contract between the account management fragment and its view model: LiveData streams for the
 * matched product list, the progress flag and request errors, plus calls to fetch the form, update
 * accounts and tear down.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.sbpay_account_management_fragment

import androidx.lifecycle.LiveData

import kotlin.Pair

import ru.taltavia.faktura.multibank.model.Account
import ru.taltavia.faktura.multibank.model.PayProduct
import ru.taltavia.faktura.multibank.model.RegisteredAccount
import ru.taltavia.faktura.network.exception.CustomRequestException

interface IFpsSbpayAccountManagementFragmentViewModel {

    fun listData(): LiveData<List<Pair<PayProduct, RegisteredAccount>>>

    fun progressData(): LiveData<Boolean>

    fun customErrorData(): LiveData<CustomRequestException>

    fun getForm()

    fun updateAccountsData(accounts: List<Account>)

    fun onDestroy()
}
