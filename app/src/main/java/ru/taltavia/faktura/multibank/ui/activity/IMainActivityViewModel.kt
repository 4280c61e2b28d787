/*
 * Describes the main activity's view model. It takes the current screen tag and selected bank
 * name. It exposes the login state, the selected navigation and auth menu items, the bar, chat and
 * divider visibility as LiveData, and a plain payment visibility flag.
 */
package ru.taltavia.faktura.multibank.ui.activity

import androidx.lifecycle.LiveData

interface IMainActivityViewModel {

    fun updateElementsVisibility(currentScreenTag: String)
    fun updateSelectedBankName(selectedBankName: String)
    val isLogged: Boolean

    fun currentNavigationBarSelectedItem(): LiveData<Int>
    fun currentAuthMenuSelectedItem(): LiveData<Int>

    fun getChatVisibility(): LiveData<Boolean>

    val navigationBarVisibility: LiveData<Boolean>
    fun bottomMenuDividerVisibilityData(): LiveData<Boolean>
    val authBarVisibility: LiveData<Boolean>

    val paymentVisibility: Boolean
}
