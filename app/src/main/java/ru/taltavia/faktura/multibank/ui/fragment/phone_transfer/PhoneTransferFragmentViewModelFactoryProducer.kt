package ru.taltavia.faktura.multibank.ui.fragment.phone_transfer

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class PhoneTransferFragmentViewModelFactoryProducer(
    private val thisViewModels: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {

    /**
     * The owner's own factory is preferred; the fragment's factory applies only when the owner has
     * no default.
     */
    override fun invoke(): ViewModelProvider.Factory =
        ownerDelegate.value.let { owner ->
            if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelProviderFactory
            } else {
                thisViewModels.defaultViewModelProviderFactory
            }
        }
}
