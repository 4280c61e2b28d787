package ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

public class DepositOpenFinishFragmentViewModelFactoryProducer(
    private val thisViewModels: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    /**
     * Prefers the owner's default factory; falls back to the fragment's own factory when the owner
     * does not provide one.
     */
    public override operator fun invoke(): ViewModelProvider.Factory {
        ((ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory)?.let {
                return it }
                return thisViewModels.defaultViewModelProviderFactory
    }
}
