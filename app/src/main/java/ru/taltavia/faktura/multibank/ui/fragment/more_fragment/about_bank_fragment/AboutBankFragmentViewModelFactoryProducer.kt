package ru.taltavia.faktura.multibank.ui.fragment.more_fragment.about_bank_fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

// Uses the owner's default factory if it has one, else the fragment's.
class AboutBankFragmentViewModelFactoryProducer(
        private val thisViewModels: Fragment,
        private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {

    /**
     * Owner that is not a HasDefaultViewModelProviderFactory, or has no factory, falls back to the
     * fragment's own default factory, never null.
     */
    override fun invoke(): ViewModelProvider.Factory {
        val factory = ownerDelegate.value as? HasDefaultViewModelProviderFactory
        val ownerFactory: ViewModelProvider.Factory? = factory?.defaultViewModelProviderFactory
        if (ownerFactory != null) {
            return ownerFactory
        }
        return thisViewModels.defaultViewModelProviderFactory
    }
}
