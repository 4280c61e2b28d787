package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.edit_group_templates_fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the owner's default factory, falling back to the fragment's default factory.
 */
class EditTemplatesGroupFragmentViewModelFactoryProducer(
    private val thisViewModels: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The owner is resolved lazily, so it is not touched until a factory is actually needed.
        return when (val owner = ownerDelegate.value) {
            is HasDefaultViewModelProviderFactory -> {
                owner.defaultViewModelProviderFactory
            }
            else -> {
                // When the owner has no default factory, the fragment's own default factory is
                // used instead.
                thisViewModels.defaultViewModelProviderFactory
            }
        }
    }
}
