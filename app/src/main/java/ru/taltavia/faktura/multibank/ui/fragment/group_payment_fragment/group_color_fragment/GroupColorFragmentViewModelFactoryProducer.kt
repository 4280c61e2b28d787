package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.group_color_fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the owner's default [ViewModelProvider.Factory], falling back to the fragment's one.
 */
class GroupColorFragmentViewModelFactoryProducer(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // Reading the lazy owner here, not at construction, defers resolving it until the factory
        // is first requested.
        val owner = ownerDelegate.value
        // Owners without their own default factory fall back to the fragment's, so a factory is
        // always returned.
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelProviderFactory
        } else {
            fragment.defaultViewModelProviderFactory
        }
    }
}
