/*
 * Declares what the customization screen reads as LiveData, and its one write, which replaces the
 * settings account list.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.customization_fragment

import androidx.lifecycle.LiveData

import ru.taltavia.faktura.multibank.model.Account
import ru.taltavia.faktura.multibank.model.PayProductsList

interface IFpsCustomizationFragmentViewModel {

	fun fpsProductListData(): LiveData<PayProductsList>

	fun fpsDefaultAccountData(): LiveData<String>

	fun updateAccountsData(arrayList: ArrayList<Account>)

}
