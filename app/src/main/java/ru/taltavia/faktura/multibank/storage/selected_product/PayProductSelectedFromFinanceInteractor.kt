/*
 * Keeps a nullable PayProduct list in a singleton-scoped instance; observers of get() can receive
 * null, while value() turns null into an empty list.
 */
package ru.taltavia.faktura.multibank.storage.selected_product

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import javax.inject.Singleton
import ru.taltavia.faktura.multibank.model.PayProduct

@Singleton
class PayProductSelectedFromFinanceInteractor @Inject constructor() {

    private val _payProductSelectedFromFinanceLiveData = MutableLiveData<ArrayList<PayProduct>?>()
    private val payProductSelectedFromFinanceLiveData: LiveData<ArrayList<PayProduct>?>
        get() = _payProductSelectedFromFinanceLiveData

    fun update(payProductSelectedFromFinanceList: ArrayList<PayProduct>?) {
        // Can be called from any thread; if several posts come before the main-thread dispatch,
        // only the last reaches observers.
        _payProductSelectedFromFinanceLiveData.postValue(payProductSelectedFromFinanceList)
    }

    fun get(): LiveData<ArrayList<PayProduct>?> {
        return payProductSelectedFromFinanceLiveData
    }

    fun value(): ArrayList<PayProduct> {
        return payProductSelectedFromFinanceLiveData.value ?: arrayListOf()
    }

    fun clear() {
        // Posts null, so value() may still return the old list until the post is applied.
        update(null)
    }
}
