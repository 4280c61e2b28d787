package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.statement

import androidx.fragment.app.Fragment

class StatementFragmentViewModelOwnerProducer(
    private val fragment: Fragment
) : () -> Fragment {

    override fun invoke(): Fragment {
        // Returns the same fragment on every call, for use as the default owner producer.
        return fragment
    }
}
