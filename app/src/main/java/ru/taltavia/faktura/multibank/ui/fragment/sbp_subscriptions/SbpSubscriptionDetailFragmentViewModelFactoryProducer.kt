package ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Picks the factory: the owner's default when it has one, otherwise the fragment's.
 */
class SbpSubscriptionDetailFragmentViewModelFactoryProducer(
    private val thisViewModels: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerDelegate.value
        // An owner that is not HasDefaultViewModelProviderFactory yields null here, which triggers
        // the fragment fallback below.
        val factory = if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelProviderFactory
        } else {
            null
        }
        return factory ?: thisViewModels.defaultViewModelProviderFactory
    }

}
