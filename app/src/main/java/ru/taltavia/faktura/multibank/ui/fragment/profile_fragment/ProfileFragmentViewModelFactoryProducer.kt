package ru.taltavia.faktura.multibank.ui.fragment.profile_fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Uses the owner's default factory when it has one, otherwise the fragment's own.
 */
class ProfileFragmentViewModelFactoryProducer(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerDelegate.value
        val factory = owner as? HasDefaultViewModelProviderFactory
        factory?.defaultViewModelProviderFactory?.let { return it }
        // Falls back to the fragment's own factory
        return fragment.defaultViewModelProviderFactory
    }
}
