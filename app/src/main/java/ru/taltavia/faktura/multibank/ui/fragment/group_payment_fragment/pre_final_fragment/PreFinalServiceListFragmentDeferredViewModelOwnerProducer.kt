package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.pre_final_fragment

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Defers the owner lookup until the lazy delegate first asks for it.
 */
class PreFinalServiceListFragmentDeferredViewModelOwnerProducer(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
