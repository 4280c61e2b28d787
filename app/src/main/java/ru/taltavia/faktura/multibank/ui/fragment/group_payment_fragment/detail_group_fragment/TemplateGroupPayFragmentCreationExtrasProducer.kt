package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.detail_group_fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Returns previously set [extrasProducer] value.
 * If it is `null` then returns default [CreationExtras] if owner has
 * [androidx.lifecycle.HasDefaultViewModelProviderFactory].
 * Otherwise, defaults to [CreationExtras.Empty].
 */
class TemplateGroupPayFragmentCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    /**
     * A caller-supplied extrasProducer wins, even over an owner that has its own default extras.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: run {
        val owner = ownerDelegate.value
        if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            // Owners without a default factory get empty extras, so any ViewModel needing
            // SavedStateHandle or similar must get its extras from extrasProducer.
            CreationExtras.Empty
        }
    }
}
