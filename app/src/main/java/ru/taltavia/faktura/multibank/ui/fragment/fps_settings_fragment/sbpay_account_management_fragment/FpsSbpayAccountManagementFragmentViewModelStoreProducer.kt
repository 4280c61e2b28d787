package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.sbpay_account_management_fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Reading owner.value forces the lazy owner, so this must run only once the owner can be produced.
 */
internal class FpsSbpayAccountManagementFragmentViewModelStoreProducer(
    private val owner: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return owner.value.viewModelStore
    }
}
