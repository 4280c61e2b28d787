package ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment

import androidx.lifecycle.ViewModelStoreOwner

public class DepositOpenFinishFragmentDeferredViewModelOwnerProducer(
    private val ownerProducer: () -> Any?
) : Function0<ViewModelStoreOwner> {
    /**
     * Throws ClassCastException if the producer returns something that is not a
     * ViewModelStoreOwner.
     */
    public override operator fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
