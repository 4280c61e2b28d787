/*
 * Keeps the currently selected Product in singleton-scoped LiveData, set synchronously on the main
 * thread.
 */
package ru.taltavia.faktura.multibank.storage.selected_product

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import javax.inject.Singleton
import ru.taltavia.faktura.multibank.model.Product

@Singleton
class SelectedProductInteractor @Inject constructor() {

    private val _liveData = MutableLiveData<Product?>()
    private val liveData: LiveData<Product?>
        get() = _liveData

    fun update(product: Product?) {
        _liveData.value = product
    }

    fun get(): LiveData<Product?> {
        return liveData
    }

    fun value(): Product? {
        return liveData.value
    }

    fun clear() {
        // Sets null through update, so observers of get() are notified with null and value()
        // returns null.
        update(null)
    }
}
