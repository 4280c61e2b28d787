package ru.taltavia.faktura.multibank.ui.fragment.profile_fragment

import androidx.fragment.app.Fragment

/**
 * Returns the captured fragment as the owner that view models are stored under.
 */
class ProfileFragmentViewModelOwnerProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
