package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.select_service_fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.jvm.internal.Lambda

class GroupPaymentFragmentViewModelFactoryProducer(
    val fragment: Fragment,
    val ownerLazy: Lazy<ViewModelStoreOwner>
) :
    Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Prefers the owner's default factory; when the owner has none, the fragment's own default
        // factory is used.
        return (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }
}
