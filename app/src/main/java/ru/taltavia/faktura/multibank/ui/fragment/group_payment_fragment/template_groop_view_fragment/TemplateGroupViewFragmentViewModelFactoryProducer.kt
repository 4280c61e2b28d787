package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.template_groop_view_fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy

class TemplateGroupViewFragmentViewModelFactoryProducer(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    /**
     * Uses the owner's default factory when it has one; otherwise falls back to the fragment's own
     * default factory.
     */
    override operator fun invoke(): ViewModelProvider.Factory =
        ownerDelegate.value.let { owner ->
            if (owner is HasDefaultViewModelProviderFactory)
                owner.defaultViewModelProviderFactory
            else null
        } ?: fragment.defaultViewModelProviderFactory
}
