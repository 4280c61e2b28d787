package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.detail_group_fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Reads the lazy owner only when the store is requested, so the owner is resolved at first use
 * rather than at construction.
 */
class TemplateGroupPayFragmentViewModelStoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
