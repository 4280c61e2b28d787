/*
 * Shares a list of DataOrder through an app-wide LiveData: update() posts it, get() exposes it for
 * observing and refresh() sends it again.
 */
package ru.taltavia.faktura.multibank.storage.group_payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.DataOrder
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DataOrderListInteractor @Inject constructor() {

    private val _dataOrdersListLiveData = MutableLiveData<ArrayList<DataOrder>>()
    private val dataOrdersListLiveData: LiveData<ArrayList<DataOrder>> get() = _dataOrdersListLiveData

    fun update(dataOrdersList: ArrayList<DataOrder>) = _dataOrdersListLiveData.postValue(dataOrdersList)

    fun get() = dataOrdersListLiveData

    /**
     * Posts the currently delivered list again so observers run once more, for example after items
     * were changed in place; if nothing was set, it posts null.
     */
    fun refresh() { _dataOrdersListLiveData.postValue(dataOrdersListLiveData.value) }

}
