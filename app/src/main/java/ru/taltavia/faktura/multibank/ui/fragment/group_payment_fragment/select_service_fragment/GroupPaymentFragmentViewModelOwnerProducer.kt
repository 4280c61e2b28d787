package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.select_service_fragment

import androidx.fragment.app.Fragment

import kotlin.jvm.internal.Lambda

class GroupPaymentFragmentViewModelOwnerProducer(val fragment: Fragment) :
    Lambda<Fragment>(0), Function0<Fragment> {
    override fun invoke(): Fragment {
        // Returns the captured fragment as the default owner.
        return fragment
    }
}
