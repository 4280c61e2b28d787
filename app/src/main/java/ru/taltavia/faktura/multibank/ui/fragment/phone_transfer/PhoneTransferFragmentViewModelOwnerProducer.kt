package ru.taltavia.faktura.multibank.ui.fragment.phone_transfer

import androidx.fragment.app.Fragment

class PhoneTransferFragmentViewModelOwnerProducer(
    private val thisViewModels: Fragment
) : () -> Fragment {

    /**
     * Returns the fragment itself as the default view model owner.
     */
    override fun invoke() = thisViewModels
}
