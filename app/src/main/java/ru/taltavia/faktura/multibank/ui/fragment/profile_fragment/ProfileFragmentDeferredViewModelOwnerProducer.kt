package ru.taltavia.faktura.multibank.ui.fragment.profile_fragment

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Defers to the producer on every call, so the owner is chosen when asked rather than when built.
 */
class ProfileFragmentDeferredViewModelOwnerProducer(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke()
    }
}
