package ru.taltavia.faktura.multibank.ui.fragment.universal_user_form_fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class UniversalUserFormFragmentViewModelFactoryProducer(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    /**
     * Prefers the owner's own default factory; falls back to the fragment's when the owner does
     * not provide one.
     */
    override operator fun invoke(): ViewModelProvider.Factory {
        val owner = ownerDelegate.value
        return ((owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory)
            ?: fragment.defaultViewModelProviderFactory
    }
}
