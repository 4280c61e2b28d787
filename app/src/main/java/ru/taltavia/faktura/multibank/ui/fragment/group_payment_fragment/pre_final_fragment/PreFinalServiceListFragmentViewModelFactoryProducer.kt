package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.pre_final_fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class PreFinalServiceListFragmentViewModelFactoryProducer(private val fragment: Fragment,
                                                                         private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
        () -> ViewModelProvider.Factory {
    /**
     * Prefers the owner's default factory and falls back to the fragment's own when the owner does
     * not provide one.
     */
    override fun invoke(): ViewModelProvider.Factory {
        return (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: fragment.defaultViewModelProviderFactory
    }
}
