package ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

public class DepositOpenFinishFragmentViewModelStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {
    /**
     * Reading the lazy owner here resolves it on first use, not when this closure is built.
     */
    public override operator fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
