package ru.taltavia.faktura.multibank.ui.fragment.templates_fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the default ViewModel factory: the owner's own default factory when it offers one,
 * otherwise the fragment's.
 */
class TemplatesFragmentViewModelFactoryProducer(
    private val thisViewModels: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {

    override operator fun invoke(): ViewModelProvider.Factory {
        // Reading the lazy owner here resolves it on first use, not when this object is built.
        val owner = ownerDelegate.value
        val factory = (owner as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelProviderFactory

        return factory ?: thisViewModels.defaultViewModelProviderFactory
    }
}
