package ru.taltavia.faktura.multibank.ui.fragment.universal_user_form_fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class UniversalUserFormFragmentCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    /**
     * Fallback order: explicit extras, then the owner's default extras, then CreationExtras.Empty,
     * so this never returns null.
     */
    override operator fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
}
