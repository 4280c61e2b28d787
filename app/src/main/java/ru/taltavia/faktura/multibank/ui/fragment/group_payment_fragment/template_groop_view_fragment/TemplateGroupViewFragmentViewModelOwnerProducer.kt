package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.template_groop_view_fragment

import androidx.fragment.app.Fragment

class TemplateGroupViewFragmentViewModelOwnerProducer(
    private val fragment: Fragment,
) : () -> Fragment {
    /**
     * Returns the fragment itself as the default store owner.
     */
    override operator fun invoke(): Fragment = fragment
}
