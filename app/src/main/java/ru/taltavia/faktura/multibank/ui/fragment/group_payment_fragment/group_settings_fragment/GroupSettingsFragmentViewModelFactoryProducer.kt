package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.group_settings_fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

/**
 * Supplies the view model factory lazily; the owner is resolved only when the factory is first
 * requested, not at construction.
 */
class GroupSettingsFragmentViewModelFactoryProducer(
    private val thisViewModels: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // If the owner also has a default view model factory, and the factory is not null,
        // use this factory instead of the fragment one. Otherwise, use the fragment factory
        val ownerVal = ownerDelegate.value
        // An owner without its own default factory falls back to the fragment's default factory.
        return (ownerVal as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelProviderFactory
            ?: thisViewModels.defaultViewModelProviderFactory
    }
}
