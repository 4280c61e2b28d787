package ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.Lazy
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Chooses creation extras: caller-supplied ones win, otherwise the owner's defaults.
 */
class SbpSubscriptionDetailFragmentCreationExtrasProducer(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Lambda<CreationExtras>(0), Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        val extrasProducer = extrasProducer
        // A null producer, or one returning null, both fall through to the owner's extras.
        if (extrasProducer != null) {
            val extras = extrasProducer.invoke()
            if (extras != null) {
                return extras
            }
        }
        val owner = ownerDelegate.value
        // Owners without a default factory contribute no extras, so Empty is used instead of
        // failing.
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }

}
