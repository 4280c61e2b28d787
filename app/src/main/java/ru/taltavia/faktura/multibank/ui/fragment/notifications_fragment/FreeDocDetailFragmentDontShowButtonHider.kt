/*
 * Ignores the load state it receives. It runs the fragment's firstOffersBackBehavior, then hides
 * the don't-show button, reading the binding from the fragment on every call.
 */
package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

import ru.taltavia.faktura.multibank.util.setVisibility

internal class FreeDocDetailFragmentDontShowButtonHider(
    private val fragment: FreeDocDetailFragment
) : (FreeDocDetailViewModel.LoadState) -> Unit {

    override fun invoke(contentLoadState: FreeDocDetailViewModel.LoadState) {
        fragment.firstOffersBackBehavior()
        binding.fragmentFreeDocDetailDontShowButton.setVisibility(false)
    }

    private val binding get() = fragment.binding
}
