package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.template_groop_view_fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.Lazy

class TemplateGroupViewFragmentCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    /**
     * A caller-supplied extras producer wins; only a null producer or null result falls back to
     * the owner's defaults, else Empty.
     */
    override operator fun invoke(): CreationExtras = extrasProducer?.invoke()
        ?: ownerDelegate.value.let { owner ->
            if (owner is HasDefaultViewModelProviderFactory)
                owner.defaultViewModelCreationExtras
            else
                CreationExtras.Empty
        }
}
