package ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the ViewModelStore from the owner only when invoked, so the owner is resolved lazily on
 * first ViewModel access.
 */
internal class SubscriptionsListFragmentViewModelStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
