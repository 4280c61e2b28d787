package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

import androidx.lifecycle.ViewModelStoreOwner

/**
 * The cast fails if the producer returns something that is not a ViewModelStoreOwner.
 */
class FreeDocDetailFragmentDeferredViewModelOwnerProducer(
    private val ownerProducer: () -> Any
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke() as ViewModelStoreOwner
    }
}
