package ru.taltavia.faktura.multibank.ui.fragment.more_fragment.about_bank_fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

// Provides the view model store of the lazily resolved owner.
class AboutBankFragmentViewModelStoreProducer(
        private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {

    /**
     * Reading the value resolves the lazy owner on first use.
     */
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
