package ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

/**
 * Chooses the view model factory, preferring the owner's default factory and falling back to the
 * fragment's own.
 */
class SbpSettingsBottomSheetDialogViewModelFactoryProducer(private val thisViewModels: Fragment,
                                                                          private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerDelegate.value
        if (owner is HasDefaultViewModelProviderFactory) {
            val defaultViewModelProviderFactory =
                (owner as HasDefaultViewModelProviderFactory).defaultViewModelProviderFactory
            // A null default factory from the owner counts as absent, so the fragment's factory is
            // used instead.
            if (defaultViewModelProviderFactory != null) {
                return defaultViewModelProviderFactory
            }
        }
        return thisViewModels.defaultViewModelProviderFactory
    }
}
