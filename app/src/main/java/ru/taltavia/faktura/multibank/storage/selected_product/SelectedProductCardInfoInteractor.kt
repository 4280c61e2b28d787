/*
 * Keeps one CardLoanInfo list in singleton-scoped LiveData, with synchronous updates on the main
 * thread.
 */
package ru.taltavia.faktura.multibank.storage.selected_product

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import javax.inject.Singleton
import ru.taltavia.faktura.multibank.model.CardLoanInfo

@Singleton
class SelectedProductCardInfoInteractor @Inject constructor() {

    private val _liveData = MutableLiveData<ArrayList<CardLoanInfo>>()
    private val liveData: LiveData<ArrayList<CardLoanInfo>>
        get() = _liveData

    fun update(list: ArrayList<CardLoanInfo>) {
        _liveData.value = list
    }

    fun get(): LiveData<ArrayList<CardLoanInfo>> {
        return liveData
    }

    fun value(): ArrayList<CardLoanInfo> {
        // The empty fallback applies only before the first update, since update takes no null;
        // each such call builds a new empty list.
        return liveData.value ?: arrayListOf()
    }
}
