package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.pre_final_fragment

import androidx.fragment.app.Fragment

/**
 * Supplies the fragment itself as the default view model store owner.
 */
class PreFinalServiceListFragmentViewModelOwnerProducer(private val fragment: Fragment) : () -> Fragment {

    override fun invoke(): Fragment {
        return fragment
    }
}
