package ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions

import androidx.lifecycle.ViewModelStoreOwner

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Resolves the owner lazily, casting whatever the producer returns.
 */
class SbpSubscriptionDetailFragmentDeferredViewModelOwnerProducer(private val ownerProducer: Function0<*>) :
    Lambda<ViewModelStoreOwner>(0),
    Function0<ViewModelStoreOwner> {

    /**
     * Throws ClassCastException if the producer returns something that is not a
     * ViewModelStoreOwner.
     */
    override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke() as ViewModelStoreOwner

}
