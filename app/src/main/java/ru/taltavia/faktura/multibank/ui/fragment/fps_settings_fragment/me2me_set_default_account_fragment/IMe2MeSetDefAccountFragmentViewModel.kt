/*
 * Declares the view-model contract for the screen that sets the default me2me account. The form,
 * info block, progress, errors, selected banks, accounts, list visibility and dialog requests are
 * all exposed as LiveData. Separate update and clear methods change that state.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.me2me_set_default_account_fragment

import androidx.lifecycle.LiveData

import ru.taltavia.faktura.multibank.model.Account
import ru.taltavia.faktura.multibank.model.InfoBlock
import ru.taltavia.faktura.multibank.model.Me2MeSetDefAccForm
import ru.taltavia.faktura.multibank.model.forms.SelectItem
import ru.taltavia.faktura.network.exception.CustomRequestException

interface IMe2MeSetDefAccountFragmentViewModel {
    /**
     * This returns nothing, so any loaded form arrives only through formData and the other
     * LiveData getters.
     */
    fun getForm()

    fun formData(): LiveData<Me2MeSetDefAccForm>

    fun infoBlockData(): LiveData<InfoBlock>

    fun progressData(): LiveData<Boolean>

    fun customErrorData(): LiveData<CustomRequestException>

    fun selectedBanksData(): LiveData<List<SelectItem>>

    fun updateSelectedBanks(selectItem: SelectItem)

    fun accountsData(): LiveData<List<Account>>

    fun updateAccountsData(accounts: List<Account>)

    fun listVisibility(): LiveData<Boolean>

    fun showDialogData(): LiveData<SelectItem>

    fun updateMemberId(memberId: String)

    fun clearMemberId()

    fun onDestroy()
}
