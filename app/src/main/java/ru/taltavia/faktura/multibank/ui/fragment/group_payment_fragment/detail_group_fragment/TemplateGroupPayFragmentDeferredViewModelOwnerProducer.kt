package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.detail_group_fragment

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Calls ownerProducer on every invoke, so any caching of the owner has to happen in the caller.
 */
class TemplateGroupPayFragmentDeferredViewModelOwnerProducer(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
