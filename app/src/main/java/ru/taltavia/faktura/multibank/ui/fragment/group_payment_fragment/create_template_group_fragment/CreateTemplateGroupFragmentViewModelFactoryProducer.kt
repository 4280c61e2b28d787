package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.create_template_group_fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the view model factory: the owner's default factory when the owner offers one, else the
 * fragment's own default factory.
 */
class CreateTemplateGroupFragmentViewModelFactoryProducer(
    private val thisViewModels: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    /**
     * Reading ownerDelegate.value here resolves the lazy owner on first call only.
     */
    override fun invoke(): ViewModelProvider.Factory =
        (ownerDelegate.value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelProviderFactory ?: thisViewModels.defaultViewModelProviderFactory
}
