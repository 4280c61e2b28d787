package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.full_card_details

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy
import kotlin.jvm.functions.Function0

class FullCardDetailsFragmentViewModelStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {
    /**
     * Reading the lazy value resolves the owner on first call, so the store comes from whatever
     * owner the delegate produces.
     */
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
