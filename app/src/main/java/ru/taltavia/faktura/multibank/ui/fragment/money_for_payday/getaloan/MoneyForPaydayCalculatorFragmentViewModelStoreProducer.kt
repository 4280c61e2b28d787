package ru.taltavia.faktura.multibank.ui.fragment.money_for_payday.getaloan

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class MoneyForPaydayCalculatorFragmentViewModelStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {
    /**
     * Resolving the lazy owner here defers creating it until the store is first requested.
     */
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
