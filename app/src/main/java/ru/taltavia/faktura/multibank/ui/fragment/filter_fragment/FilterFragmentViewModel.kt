/*
 * Turns the values from ValuesForFiltrationInteractor into a LiveData list narrowed by the latest
 * text passed to updateFilter, and stores a chosen item through SelectedItemValueInteractor.
 */
package ru.taltavia.faktura.multibank.ui.fragment.filter_fragment

import android.annotation.SuppressLint
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import androidx.lifecycle.toPublisher
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.Flowable
import javax.inject.Inject
import ru.taltavia.faktura.multibank.storage.filter.SelectedItemValueInteractor
import ru.taltavia.faktura.multibank.storage.filter.ValuesForFiltrationInteractor

class FilterFragmentViewModel @Inject constructor(
    private val valuesForFiltrationInteractor: ValuesForFiltrationInteractor,
    private val selectedItemValueInteractor: SelectedItemValueInteractor
) : ViewModel() {
    private val _filterTextData = MutableLiveData<String>()

    fun updateFilter(filterText: String) {
        // postValue allows calls from any thread, and only the latest pending value is delivered.
        _filterTextData.postValue(filterText)
    }

    @SuppressLint("CheckResult")
    fun itemsData(viewLifecycleOwner: LifecycleOwner): LiveData<ArrayList<String>> {
        val values = valuesForFiltrationInteractor.get().toPublisher(viewLifecycleOwner)
        // startWith gives the filter stream a first value, so combineLatest can emit the full list
        // before any text is typed.
        val filterText = Flowable.fromPublisher(_filterTextData.toPublisher(viewLifecycleOwner)).startWith("")

        // Without a filter text the list is passed on unchanged
        val observable = Flowable.combineLatest(
            values,
            filterText
        ) { list, filter ->
            filter?.let {
                // Matching is a case-sensitive substring test, so the filter "az" keeps "Kazan"
                // but the filter "AZ" does not.
                ArrayList(list.filter { item -> item.contains(filter) })
            } ?: list
        }
        return observable.toLiveData()
    }

    fun selectItem(item: String) {
        selectedItemValueInteractor.update(item)
    }
}
