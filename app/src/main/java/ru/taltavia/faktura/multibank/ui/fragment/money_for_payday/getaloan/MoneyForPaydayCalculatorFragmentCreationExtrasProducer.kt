package ru.taltavia.faktura.multibank.ui.fragment.money_for_payday.getaloan

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class MoneyForPaydayCalculatorFragmentCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    /**
     * Falls back in order: the caller's extras, then the owner's default extras, then an empty
     * set, so a value is always returned.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke()
            ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
}
