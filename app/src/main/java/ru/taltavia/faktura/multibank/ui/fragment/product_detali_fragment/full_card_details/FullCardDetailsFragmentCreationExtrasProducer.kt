package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.full_card_details

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.Lazy
import kotlin.jvm.functions.Function0

class FullCardDetailsFragmentCreationExtrasProducer(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // Fallback order: explicit extras, then the owner's default extras, then Empty. The result
        // is never null, even when the owner has no default factory.
        return extrasProducer?.invoke()
            ?: (ownerDelegate.value
                    as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
