package ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the default factory for a lazily created view model. The owner's factory is preferred;
 * the fragment's own default is used when the owner has none.
 */
class LoyaltyFragmentViewModelFactoryProducer(
    private val thisViewModels: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading the lazy value here resolves the store owner, so this must not run before that
        // owner can be created.
        val owner = ownerDelegate.value
        val factory = if (owner is HasDefaultViewModelProviderFactory)
            owner.defaultViewModelProviderFactory else null
        return factory ?: thisViewModels.defaultViewModelProviderFactory
    }
}
