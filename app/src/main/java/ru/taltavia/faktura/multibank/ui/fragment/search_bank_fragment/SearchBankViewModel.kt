/*
 * Turns search text into filtered bank lists for the UI and passes bank selections on to
 * interactors. One subject holds the query: searchChange and clickClearSearchButton push into it,
 * and both list methods combine it with the bank list stream. Both lists start from an empty
 * query, so a full list appears before any typing. Matching is a case-insensitive substring test
 * on name, and a blank query keeps every item.
 */
package ru.taltavia.faktura.multibank.ui.fragment.search_bank_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import ru.taltavia.faktura.multibank.model.forms.SelectItem
import ru.taltavia.faktura.multibank.storage.IBankInteractor
import ru.taltavia.faktura.multibank.storage.IBankListInteractor
import ru.taltavia.faktura.multibank.storage.IDefaultPayeeBank
import ru.taltavia.faktura.multibank.storage.ISelectedBankListInteractor

class SearchBankViewModel(
    private val bankListInteractor: IBankListInteractor,
    private val bankInteractor: IBankInteractor,
    private val defaultPayeeBank: IDefaultPayeeBank,
    private val selectedBankListInteractor: ISelectedBankListInteractor
) : ISearchBankViewModel {
    /**
     * A PublishSubject keeps no last value, so searchData observers see only queries pushed after
     * they subscribe.
     */
    private val search = PublishSubject.create<String>()

    override fun searchChange(searchData: String) {
        search.onNext(searchData)
    }

    override fun clickSelectItem(selectItem: SelectItem) {
        bankInteractor.update(selectItem)
    }

    override fun setSelectedItems(selectItemList: List<SelectItem>) {
        selectedBankListInteractor.update(selectItemList)
    }

    override fun selectItemsData(): LiveData<List<SelectItem>> {
        // combineLatest waits until all three sources have emitted, then re-runs on any change.
        // sortedBy on a Boolean puts false first and is stable, so items whose id equals
        // defaultBankName move ahead: ids [a,b,c] with default b give [b,a,c].
        return (Observable.combineLatest(bankListInteractor.get(), search.startWith(""), defaultPayeeBank.get()
        ) { list, search, defaultBankName ->
            val filtered: List<SelectItem> = if (search.isNotBlank()) list.filter {
                it.name.contains(search, true)
            } else list
            // the default payee bank goes first
            return@combineLatest filtered.sortedBy { it.id != defaultBankName }
        }.toFlowable(BackpressureStrategy.LATEST)).toLiveData()
    }

    override fun getSelectableBanksList(): LiveData<List<SelectItem>> {
        // Same filtering, but with no default-bank ordering.
        return (Observable.combineLatest(bankListInteractor.get(), search.startWith("")
        ) { list, search ->
            val filtered: List<SelectItem> = if (search.isNotBlank()) list.filter {
                it.name.contains(search, true)
            } else list
            return@combineLatest filtered
        }.toFlowable(BackpressureStrategy.LATEST)).toLiveData()
    }

    override fun searchData(): LiveData<String> =
        search.toFlowable(BackpressureStrategy.LATEST).toLiveData()

    override fun clickClearSearchButton() {
        search.onNext("")
    }
}
