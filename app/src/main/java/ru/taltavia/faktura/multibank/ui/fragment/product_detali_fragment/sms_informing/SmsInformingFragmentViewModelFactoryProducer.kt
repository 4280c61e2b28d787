package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.sms_informing

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class SmsInformingFragmentViewModelFactoryProducer(
    private val thisViewModels: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
): Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {

    // Uses the owner's default factory if it has one, otherwise the fragment's
    override fun invoke(): ViewModelProvider.Factory {
        // Reading the lazy value here resolves the owner only when a factory is first requested,
        // not when the closure is built.
        val owner = ownerDelegate.value
        val factory = (owner as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelProviderFactory
        // A null factory covers both an owner without a default factory and one whose default is
        // null.
        if (factory != null) {
            return factory
        }
        return thisViewModels.defaultViewModelProviderFactory
    }
}
