package ru.taltavia.faktura.multibank.ui.activity

import androidx.lifecycle.LiveData

/**
 * LiveData members let the activity's menus and bars react to screen changes; paymentVisibility is
 * read once, not observed.
 */
interface IMainActivityViewModel {

    fun updateElementsVisibility(currentScreenTag: String)
    fun updateSelectedBankName(selectedBankName: String)
    fun isLogged(): Boolean

    fun currentNavigationBarSelectedItem(): LiveData<Int>
    fun currentAuthMenuSelectedItem(): LiveData<Int>

    fun getChatVisibility(): LiveData<Boolean>

    fun getNavigationBarVisibility(): LiveData<Boolean>
    fun bottomMenuDividerVisibilityData(): LiveData<Boolean>
    fun getAuthBarVisibility(): LiveData<Boolean>

    val paymentVisibility: Boolean
}
