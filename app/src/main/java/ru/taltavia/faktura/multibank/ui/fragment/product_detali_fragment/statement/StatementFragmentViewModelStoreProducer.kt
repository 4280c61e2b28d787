package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.statement

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class StatementFragmentViewModelStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        // Reading the lazy resolves the owner on first use. Later calls reuse that owner's store.
        return ownerDelegate.value.viewModelStore
    }
}
