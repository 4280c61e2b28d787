package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy
import kotlin.jvm.functions.Function0

class FreeDocDetailNewFragmentCreationExtrasProducer(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    override operator fun invoke(): CreationExtras {
        // Caller-supplied extras win; otherwise the owner's default extras are used, and an owner
        // without a default factory gets empty extras.
        return extrasProducer?.invoke() ?: ownerDelegate.value.let { owner ->
            if (owner is HasDefaultViewModelProviderFactory)
                owner.defaultViewModelCreationExtras
            else
                CreationExtras.Empty
        }
    }
}
