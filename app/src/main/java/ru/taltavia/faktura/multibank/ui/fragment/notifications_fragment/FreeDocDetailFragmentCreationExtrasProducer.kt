package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

class FreeDocDetailFragmentCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    /**
     * Explicit extras win. Otherwise the owner's default extras are used, or Empty if the owner
     * provides none.
     */
    override fun invoke(): CreationExtras {
        extrasProducer?.invoke()?.let {
            return it
        }
        val owner = ownerDelegate.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
