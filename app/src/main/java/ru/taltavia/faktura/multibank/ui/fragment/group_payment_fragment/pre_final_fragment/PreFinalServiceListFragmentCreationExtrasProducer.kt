package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.pre_final_fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class PreFinalServiceListFragmentCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {

    /**
     * An explicit extras producer wins; otherwise the owner's default extras are used, or empty
     * extras when the owner has no default factory.
     */
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke()
            ?: ownerDelegate.value.let { if (it is HasDefaultViewModelProviderFactory) it.defaultViewModelCreationExtras else CreationExtras.Empty }
    }
}
