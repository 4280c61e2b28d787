/*
 * Hands each FPS setting it receives straight to a matching interactor, one per value, without
 * checking or changing it. It holds no state beyond those interactors, so its update calls are
 * independent and may come in any order.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment

import ru.taltavia.faktura.multibank.model.Account
import ru.taltavia.faktura.multibank.storage.IFpsAccountListInteractor
import ru.taltavia.faktura.multibank.storage.IFpsDefaultAccountInteractor
import ru.taltavia.faktura.multibank.storage.IFpsPhoneNumberInteractor
import ru.taltavia.faktura.multibank.storage.IFpsSettingsAccountListInteractor
import ru.taltavia.faktura.multibank.storage.IMe2MeMemberIdIntractor

class FpsSettingsFragmentViewModel(
    private val fpsPhoneNumberInteractor: IFpsPhoneNumberInteractor,
    private val fpsDefaultAccountInteractor: IFpsDefaultAccountInteractor,
    private val fpsAccountListInteractor: IFpsAccountListInteractor,
    private val memberIdIntractor: IMe2MeMemberIdIntractor,
    private val fpsSettingsAccountListInteractor: IFpsSettingsAccountListInteractor
) : IFpsSettingsFragmentViewModel {

    override fun updateFpsPhoneNumber(phoneNumber: String) {
        fpsPhoneNumberInteractor.update(phoneNumber)
    }

    override fun updateFpsDefaultAccount(defaultAccount: String) {
        fpsDefaultAccountInteractor.update(defaultAccount)
    }

    /**
     * Takes plain strings and goes to a different interactor than updateAccountsData, so this list
     * and the Account list are handled separately.
     */
    override fun updateFpsAccountList(accountList: List<String>) {
        fpsAccountListInteractor.update(accountList)
    }

    /**
     * A blank or empty memberId is passed on as is; nothing here rejects it.
     */
    override fun updateMemberId(memberId: String) {
        memberIdIntractor.update(memberId)
    }

    override fun updateAccountsData(accounts: List<Account>) {
        fpsSettingsAccountListInteractor.update(accounts)
    }
}
