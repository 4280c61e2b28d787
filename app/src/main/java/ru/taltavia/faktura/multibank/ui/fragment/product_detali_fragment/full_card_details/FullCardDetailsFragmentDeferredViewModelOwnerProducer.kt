package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.full_card_details

import androidx.lifecycle.ViewModelStoreOwner

import kotlin.jvm.functions.Function0

class FullCardDetailsFragmentDeferredViewModelOwnerProducer(
    private val ownerProducer: Function0<*>
) : Function0<ViewModelStoreOwner> {
    /**
     * Throws ClassCastException if the producer yields something that is not a
     * ViewModelStoreOwner.
     */
    override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke() as ViewModelStoreOwner
}
