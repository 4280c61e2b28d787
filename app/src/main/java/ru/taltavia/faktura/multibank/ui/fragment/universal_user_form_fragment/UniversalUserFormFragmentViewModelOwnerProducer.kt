package ru.taltavia.faktura.multibank.ui.fragment.universal_user_form_fragment

import androidx.fragment.app.Fragment

/**
 * Always returns the same fragment it was built with.
 */
class UniversalUserFormFragmentViewModelOwnerProducer(private val fragment: Fragment) : () -> Fragment {
    override operator fun invoke(): Fragment = fragment
}
