package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.edit_group_templates_fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the [ViewModelStore] of the owner held by the delegate.
 */
class EditTemplatesGroupFragmentViewModelStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Reading the lazy value here resolves the owner on first use, so the owner must be
        // available by the time the store is requested.
        return ownerDelegate.value.viewModelStore
    }
}
