package ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions

import androidx.fragment.app.Fragment

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Supplies the fragment itself as the default owner, so the view model is scoped to this fragment
 * rather than its activity.
 */
class SbpSubscriptionDetailFragmentViewModelOwnerProducer(private val thisViewModels: Fragment) :
    Lambda<Fragment>(0), Function0<Fragment> {

    override fun invoke(): Fragment = thisViewModels

}
