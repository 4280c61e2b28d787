package ru.taltavia.faktura.multibank.ui.fragment.phone_transfer

import androidx.lifecycle.ViewModelStoreOwner

class PhoneTransferFragmentDeferredViewModelOwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {

    /**
     * Calls the producer on every invoke; it holds no cached owner.
     */
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
