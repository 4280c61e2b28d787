package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy
import kotlin.jvm.functions.Function0

class FreeDocDetailGraphicFragmentViewModelFactoryProducer(
    private val f: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    /**
     * Prefers the owner's default factory and falls back to the fragment's own when the owner does
     * not provide one.
     */
    override operator fun invoke(): ViewModelProvider.Factory {
        val owner = ownerDelegate.value
        return if (owner is HasDefaultViewModelProviderFactory)
            owner.defaultViewModelProviderFactory
        else f.defaultViewModelProviderFactory
    }
}
