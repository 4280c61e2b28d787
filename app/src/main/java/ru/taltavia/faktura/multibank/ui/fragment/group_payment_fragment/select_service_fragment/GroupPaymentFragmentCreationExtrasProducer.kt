package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.select_service_fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.jvm.internal.Lambda

class GroupPaymentFragmentCreationExtrasProducer(val extrasProducer: Function0<CreationExtras?>?,
                             val ownerLazy: Lazy<ViewModelStoreOwner>) :
    Lambda<CreationExtras>(0), Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // An explicit extras producer wins; otherwise the owner's default extras are used if it
        // provides a factory, else CreationExtras.Empty, so this never returns null.
        return extrasProducer?.invoke()?:(ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty

    }
}
