package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.select_service_fragment

import androidx.lifecycle.ViewModelStoreOwner

import kotlin.jvm.internal.Lambda

class GroupPaymentFragmentDeferredViewModelOwnerProducer(val ownerProducer: Function0<*>) :
    Lambda<ViewModelStoreOwner>(0), Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        // The cast throws if the producer yields something that is not a ViewModelStoreOwner.
        return ownerProducer() as ViewModelStoreOwner
    }
}
