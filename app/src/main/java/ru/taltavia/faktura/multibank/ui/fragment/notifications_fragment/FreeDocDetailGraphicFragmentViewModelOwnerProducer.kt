package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0

/**
 * Supplies the fragment itself as the default view model store owner.
 */
class FreeDocDetailGraphicFragmentViewModelOwnerProducer(private val f: Fragment) : Function0<Fragment> {
    override operator fun invoke() = f
}
