/*
 * Lists the operations the base activity uses to report screen changes, login state, bank
 * selection, push switching and toolbar visibility.
 */
package ru.taltavia.faktura.multibank.ui.activity

import androidx.lifecycle.LiveData

interface IBaseActivityViewModel {

    fun updateElementsVisibility(currentScreenTag: String)
    fun onLogout()
    fun onLogin()
    fun updateSelectedBankName(selectedBankName: String)
    fun isLogged(): Boolean
    fun getNewToolbarVisibility(): LiveData<Boolean>
    fun updateSwitchedToPush(switchedToPush: Boolean)
}
