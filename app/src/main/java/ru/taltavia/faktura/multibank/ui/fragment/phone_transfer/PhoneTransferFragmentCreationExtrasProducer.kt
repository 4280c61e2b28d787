package ru.taltavia.faktura.multibank.ui.fragment.phone_transfer

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class PhoneTransferFragmentCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    /**
     * Explicit extras take priority; otherwise the owner's defaults are used, or empty extras when
     * the owner provides none.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke()
        ?: ownerDelegate.value.let { owner ->
            if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
        }
}
