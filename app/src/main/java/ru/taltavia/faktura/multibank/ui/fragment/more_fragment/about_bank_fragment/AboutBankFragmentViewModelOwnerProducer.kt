package ru.taltavia.faktura.multibank.ui.fragment.more_fragment.about_bank_fragment

import androidx.fragment.app.Fragment

// Supplies the fragment itself as the view model store owner.
class AboutBankFragmentViewModelOwnerProducer(
        private val thisViewModels: Fragment
) : () -> Fragment {

    /**
     * Always returns the fragment it was built with.
     */
    override fun invoke(): Fragment = thisViewModels
}
