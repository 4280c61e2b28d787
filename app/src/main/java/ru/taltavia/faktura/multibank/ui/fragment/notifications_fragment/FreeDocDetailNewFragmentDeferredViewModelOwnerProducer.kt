package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0

/**
 * Defers to the given producer each time, so the owner is resolved only when first asked for.
 */
class FreeDocDetailNewFragmentDeferredViewModelOwnerProducer(
    private val ownerProducer: Function0<ViewModelStoreOwner>
) : Function0<ViewModelStoreOwner> {
    override operator fun invoke(): ViewModelStoreOwner = ownerProducer()
}
