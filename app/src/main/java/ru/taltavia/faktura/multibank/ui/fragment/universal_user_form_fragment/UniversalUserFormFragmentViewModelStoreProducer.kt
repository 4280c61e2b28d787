package ru.taltavia.faktura.multibank.ui.fragment.universal_user_form_fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class UniversalUserFormFragmentViewModelStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    /**
     * The owner is resolved lazily, on first access to the store, not at construction.
     */
    override operator fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
