/*
 * Declares what the settings fragment needs from its view model: it pushes accounts, the account
 * list and the default account in, and observes the product list and the default account.
 */
package ru.taltavia.faktura.multibank.ui.fragment.transfer_by_phone.inta_settings_fragment

import androidx.lifecycle.LiveData
import ru.taltavia.faktura.multibank.model.Account
import ru.taltavia.faktura.multibank.model.PayProductsList

/**
 * Интерфейс VM для настроек переводов через ФПС
 */
interface IIntraSettingsViewModel {

    fun updateAccountsData(accounts: List<Account>)

    fun updateIntraAccountList(accountList: List<String>)

    fun intraProductListData(): LiveData<PayProductsList>

    fun updateIntraDefaultAccount(defaultAccount: String)

    fun intraDefaultAccountData(): LiveData<String>
}
