package ru.taltavia.faktura.multibank.ui.fragment.more_fragment.about_bank_fragment

import androidx.lifecycle.ViewModelStoreOwner

// Resolves the view model store owner from the given producer.
class AboutBankFragmentDeferredViewModelOwnerProducer(
        private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {

    /**
     * Calls the producer on every invoke; caching is left to the caller's Lazy.
     */
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
