package ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class SubscriptionsListFragmentViewModelFactoryProducer(
    private val thisViewModels: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelProvider.Factory> {
    /**
     * Uses the owner's default factory when it provides one; otherwise falls back to this
     * fragment's default factory.
     */
    override fun invoke(): ViewModelProvider.Factory =
        (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: thisViewModels.defaultViewModelProviderFactory
}
