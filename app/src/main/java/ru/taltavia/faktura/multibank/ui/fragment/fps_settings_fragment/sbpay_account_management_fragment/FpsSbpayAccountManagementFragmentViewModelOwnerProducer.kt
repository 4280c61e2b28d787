package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.sbpay_account_management_fragment

import androidx.fragment.app.Fragment

/**
 * Supplies the fragment itself as the view model store owner.
 */
internal class FpsSbpayAccountManagementFragmentViewModelOwnerProducer(
    private val fragment: Fragment
) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
