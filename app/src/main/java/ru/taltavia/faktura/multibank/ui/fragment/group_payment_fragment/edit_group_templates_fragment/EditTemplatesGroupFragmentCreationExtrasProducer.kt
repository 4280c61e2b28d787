package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.edit_group_templates_fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Supplies the given extras, falling back to the owner's default extras or [CreationExtras.Empty].
 */
class EditTemplatesGroupFragmentCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // An explicit producer always wins, even over an owner that has its own defaults; only a
        // null producer consults the owner.
        return extrasProducer?.invoke() ?: when (val owner = ownerDelegate.value) {
            is HasDefaultViewModelProviderFactory -> owner.defaultViewModelCreationExtras
            else -> CreationExtras.Empty
        }
    }
}
