package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.select_service_fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.jvm.internal.Lambda

class GroupPaymentFragmentViewModelStoreProducer(val ownerLazy: Lazy<ViewModelStoreOwner>) :
    Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // Reading the lazy value resolves the owner only when the store is first needed.
        return ownerLazy.value.viewModelStore
    }

}
