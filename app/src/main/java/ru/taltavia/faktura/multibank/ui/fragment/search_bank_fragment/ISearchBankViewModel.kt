/*
 * Contract between the bank search screen and its view model: taps, clearing and typed search text
 * go in, and LiveData of the search text and item lists come out.
 */
package ru.taltavia.faktura.multibank.ui.fragment.search_bank_fragment

import androidx.lifecycle.LiveData
import ru.taltavia.faktura.multibank.model.forms.SelectItem

interface ISearchBankViewModel {
    fun clickSelectItem(selectItem: SelectItem)
    fun clickClearSearchButton()
    fun searchChange(searchData: String)
    fun searchData(): LiveData<String>
    fun selectItemsData(): LiveData<List<SelectItem>>
    fun getSelectableBanksList(): LiveData<List<SelectItem>>
    fun setSelectedItems(selectItemList: List<SelectItem>)
}
