package ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

/**
 * Supplies CreationExtras for a view model lookup: an explicit producer wins, otherwise the
 * owner's defaults are used.
 */
class SbpSettingsBottomSheetDialogCreationExtrasProducer(private val extrasProducer: (() -> CreationExtras)?,
                                                                          private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val extrasProducer = extrasProducer
        if (extrasProducer != null) {
            val invoke = extrasProducer.invoke()
            // A producer that returns null falls through to the owner's defaults instead of ending
            // the lookup.
            if (invoke != null) {
                return invoke
            }
        }
        // Reading the lazy owner here, not at construction, keeps it unresolved until extras are
        // actually requested.
        val owner = ownerDelegate.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            (owner as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras
        } else {
            // An owner without default-factory support gets empty extras rather than a failure.
            CreationExtras.Empty
        }
    }
}
