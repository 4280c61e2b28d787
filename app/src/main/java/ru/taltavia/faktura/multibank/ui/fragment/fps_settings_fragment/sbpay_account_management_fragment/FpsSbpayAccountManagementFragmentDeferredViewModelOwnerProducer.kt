package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.sbpay_account_management_fragment

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Calls the producer on every invoke; any caching is up to the Lazy that wraps this.
 */
internal class FpsSbpayAccountManagementFragmentDeferredViewModelOwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
