package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.full_card_details

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy
import kotlin.jvm.functions.Function0

class FullCardDetailsFragmentViewModelFactoryProducer(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    /**
     * Prefers the owner's default factory. The fragment's own factory is used only when the owner
     * does not implement HasDefaultViewModelProviderFactory.
     */
    override fun invoke(): ViewModelProvider.Factory {
        (ownerDelegate.value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelProviderFactory
            ?.let { return it }
        return fragment.defaultViewModelProviderFactory
    }
}
