package ru.taltavia.faktura.multibank.ui.fragment.profile_fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ProfileFragmentCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Extras the caller supplies win over anything the owner provides.
        extrasProducer?.invoke()?.let { return it }
        val owner = ownerDelegate.value
        val factory = owner as? HasDefaultViewModelProviderFactory
        // Falls back to empty extras when the owner provides no defaults
        return if (factory != null) factory.defaultViewModelCreationExtras else CreationExtras.Empty
    }
}
