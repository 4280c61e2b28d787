package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.template_groop_view_fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy

class TemplateGroupViewFragmentViewModelStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    /**
     * Reading the lazy value here resolves the owner on first use.
     */
    override operator fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
