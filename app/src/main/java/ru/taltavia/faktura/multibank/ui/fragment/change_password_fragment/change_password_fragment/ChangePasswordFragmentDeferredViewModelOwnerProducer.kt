package ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment.change_password_fragment

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Defers to ownerProducer on every call without caching.
 */
class ChangePasswordFragmentDeferredViewModelOwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke() = ownerProducer.invoke()
}
