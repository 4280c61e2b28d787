/*
 * Declares the five update operations an FPS settings view model offers; each takes one value and
 * returns nothing.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment

import ru.taltavia.faktura.multibank.model.Account

interface IFpsSettingsFragmentViewModel {
    fun updateFpsPhoneNumber(phoneNumber: String)
    fun updateFpsDefaultAccount(defaultAccount: String)
    fun updateFpsAccountList(accountList: List<String>)
    fun updateMemberId(memberId: String)
    fun updateAccountsData(accounts: List<Account>)
}
