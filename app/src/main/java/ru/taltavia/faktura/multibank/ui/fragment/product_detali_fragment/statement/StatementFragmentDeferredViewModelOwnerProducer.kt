package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.statement

import androidx.lifecycle.ViewModelStoreOwner

class StatementFragmentDeferredViewModelOwnerProducer(
    private val ownerProducer: () -> Any?
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        // The cast throws if the producer returns null or a non-owner.
        return ownerProducer() as ViewModelStoreOwner
    }
}
