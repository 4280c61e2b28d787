package ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment.change_password_fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Reading value resolves the lazy owner on first use.
 */
class ChangePasswordFragmentViewModelStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke() = ownerDelegate.value.viewModelStore
}
