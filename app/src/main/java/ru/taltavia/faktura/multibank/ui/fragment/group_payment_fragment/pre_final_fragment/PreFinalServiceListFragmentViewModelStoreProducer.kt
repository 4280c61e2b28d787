package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.pre_final_fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Reading the lazy value here resolves the owner only when the store is first needed.
 */
class PreFinalServiceListFragmentViewModelStoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
