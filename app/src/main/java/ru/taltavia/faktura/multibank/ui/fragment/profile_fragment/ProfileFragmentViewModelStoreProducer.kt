package ru.taltavia.faktura.multibank.ui.fragment.profile_fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Reading the lazy owner here forces it to resolve at the first store lookup.
 */
class ProfileFragmentViewModelStoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
