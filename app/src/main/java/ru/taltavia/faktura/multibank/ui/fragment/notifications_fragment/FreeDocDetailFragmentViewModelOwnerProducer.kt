package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

import androidx.fragment.app.Fragment

/**
 * Supplies the fragment itself as the owner producer.
 */
class FreeDocDetailFragmentViewModelOwnerProducer(
    private val thisViewModels: Fragment
) : () -> Fragment {

    override fun invoke(): Fragment {
        return thisViewModels
    }
}
