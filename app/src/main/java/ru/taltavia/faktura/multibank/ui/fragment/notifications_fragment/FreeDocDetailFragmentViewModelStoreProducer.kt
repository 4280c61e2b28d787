package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

/**
 * Resolves the lazy owner only when the store is first needed.
 */
class FreeDocDetailFragmentViewModelStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
