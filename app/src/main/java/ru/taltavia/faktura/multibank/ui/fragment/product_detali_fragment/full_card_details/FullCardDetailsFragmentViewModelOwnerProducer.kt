/*
 * Supplies the captured fragment itself as the ViewModel store owner on every call.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.full_card_details

import androidx.fragment.app.Fragment

import kotlin.jvm.functions.Function0

class FullCardDetailsFragmentViewModelOwnerProducer(
    private val fragment: Fragment
) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
