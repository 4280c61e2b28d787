package ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

public class DepositOpenFinishFragmentCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    /**
     * Fallback order: explicit producer, then the owner's default extras, then
     * CreationExtras.Empty; a null producer result also falls through.
     */
    public override operator fun invoke(): CreationExtras = extrasProducer?.invoke() ?: (ownerDelegate.value as?
            HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
}
