package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class FreeDocDetailFragmentViewModelFactoryProducer(
    private val thisViewModels: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {

    /**
     * Uses the owner's default factory when it has one, and falls back to the fragment's own
     * factory.
     */
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerDelegate.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelProviderFactory ?: thisViewModels.defaultViewModelProviderFactory
        } else {
            thisViewModels.defaultViewModelProviderFactory
        }
    }
}
