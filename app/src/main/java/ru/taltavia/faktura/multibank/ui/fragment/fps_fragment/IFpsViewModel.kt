/*
 * Contract for a view model that exposes the selected bank as LiveData and three update calls.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_fragment

import androidx.lifecycle.LiveData
import ru.taltavia.faktura.multibank.model.forms.SelectItem

interface IFpsViewModel {

	fun selectedBankData(): LiveData<SelectItem>

	fun updateBankList(banks: List<SelectItem>)

	fun updateGetMyFinancesPageData()

	/**
	 * Null is accepted here.
	 */
	fun updateDefaultPayeeBank(defaultPayeeBankName: String?)
}
