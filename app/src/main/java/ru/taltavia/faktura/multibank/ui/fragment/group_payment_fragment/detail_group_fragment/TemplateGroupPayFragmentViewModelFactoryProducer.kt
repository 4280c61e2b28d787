package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.detail_group_fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the ViewModel factory, preferring the owner's own default factory.
 */
class TemplateGroupPayFragmentViewModelFactoryProducer(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerDelegate.value
        // An owner without a default factory falls back to the host fragment's factory, so the
        // ViewModel is still created.
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
