package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.sbpay_account_management_fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class FpsSbpayAccountManagementFragmentViewModelFactoryProducer(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    /**
     * Prefers the owner's own default factory and falls back to the fragment's when the owner
     * offers none.
     */
    override fun invoke(): ViewModelProvider.Factory {
        return if (owner.value is HasDefaultViewModelProviderFactory) {
            (owner.value as HasDefaultViewModelProviderFactory).defaultViewModelProviderFactory
        } else null
            ?: fragment.defaultViewModelProviderFactory
    }
}
