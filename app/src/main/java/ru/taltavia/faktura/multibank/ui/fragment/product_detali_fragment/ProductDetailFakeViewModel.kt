/*
 * ViewModel holding product-detail state: the chosen pay products, the last and previous
 * selections, and a counter used to vary transition names.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.taltavia.faktura.multibank.model.PayProduct
import ru.taltavia.faktura.multibank.util.FakturaApp

class ProductDetailFakeViewModel : ViewModel() {
    val chosenPayProduct = MutableLiveData<ArrayList<PayProduct>>()
    var lastPayProduct: PayProduct? = null
    var previousPayProduct: PayProduct? = null
    private var transitionCount = 0

    /**
     * The counter as decimal text, e.g. "2" after two increments.
     */
    val transitionNamePostfix: String
        get() = Integer.toString(transitionCount)

    init {
        // Set to null at the start, so observers receive no selection until a list is posted.
        chosenPayProduct.setValue(null)
    }

    fun incrementTransitionCount() {
        transitionCount++
    }

    fun isAutobank() = FakturaApp.isAutobank()
}
