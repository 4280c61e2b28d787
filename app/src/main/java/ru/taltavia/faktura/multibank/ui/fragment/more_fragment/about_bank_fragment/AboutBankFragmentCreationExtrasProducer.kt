package ru.taltavia.faktura.multibank.ui.fragment.more_fragment.about_bank_fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

// Uses the explicit extras if given, else the owner's defaults, else empty extras.
class AboutBankFragmentCreationExtrasProducer(
        private val extrasProducer: (() -> CreationExtras?)?,
        private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    /**
     * Order matters: explicit extras win even over an owner that supplies defaults.
     */
    override fun invoke(): CreationExtras {
        val extras = extrasProducer?.invoke()
        if (extras != null) {
            return extras
        }
        val factory = ownerDelegate.value as? HasDefaultViewModelProviderFactory
        return if (factory != null)
            factory.defaultViewModelCreationExtras
        else
            CreationExtras.Empty
    }
}
