package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.statement

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class StatementFragmentViewModelFactoryProducer(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerDelegate.value
        val factory: HasDefaultViewModelProviderFactory? =
            if (owner is HasDefaultViewModelProviderFactory) owner else null
        // Prefers the owner's default factory. It falls back to the fragment's own when the owner
        // supplies none.
        return factory?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }
}
