package ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Reads the store only when first asked, so the owner is not resolved before the fragment can
 * supply it.
 */
class SbpSubscriptionDetailFragmentViewModelStoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    Lambda<ViewModelStore>(0), Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        // Forcing the lazy here resolves the owner once; later calls reuse it.
        val owner = ownerDelegate.value
        return owner.viewModelStore
    }

}
