package ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment.change_password_fragment

import androidx.fragment.app.Fragment

/**
 * Supplies the fragment itself as the ViewModel owner.
 */
class ChangePasswordFragmentViewModelOwnerProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
