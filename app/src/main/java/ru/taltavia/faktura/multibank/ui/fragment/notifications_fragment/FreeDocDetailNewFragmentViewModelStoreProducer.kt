package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy
import kotlin.jvm.functions.Function0

/**
 * Reading the lazy owner here means the store is fetched only when the view model is first
 * requested.
 */
class FreeDocDetailNewFragmentViewModelStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {
    override operator fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
