package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.template_groop_view_fragment

import androidx.lifecycle.ViewModelStoreOwner

class TemplateGroupViewFragmentDeferredViewModelOwnerProducer(
    private val ownerProducer: () -> Any?,
) : () -> ViewModelStoreOwner {
    /**
     * The cast throws if the producer returns null or a non-owner.
     */
    override operator fun invoke(): ViewModelStoreOwner = ownerProducer.invoke() as ViewModelStoreOwner
}
