package ru.taltavia.faktura.multibank.ui.fragment.phone_transfer

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class PhoneTransferFragmentViewModelStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {

    /**
     * Reading the lazy value resolves the owner on first use, then reuses it.
     */
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
