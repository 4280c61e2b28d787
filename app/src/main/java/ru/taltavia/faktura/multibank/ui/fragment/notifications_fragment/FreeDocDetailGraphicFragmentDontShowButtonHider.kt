/*
 * Callback for any emitted state: it ignores the value, runs the graphic fragment's
 * firstOffersBackBehavior step and then hides its don't-show button.
 */
package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

import kotlin.jvm.functions.Function1
import ru.taltavia.faktura.multibank.util.setVisibility

internal class FreeDocDetailGraphicFragmentDontShowButtonHider(private val fragment: FreeDocDetailGraphicFragment) :
    Function1<Any?, Unit> {
    /**
     * The argument is never read, so any emission, including null, triggers the same steps.
     */
    override fun invoke(state: Any?) {
        with(fragment) {
            firstOffersBackBehavior()
            binding.fragmentFreeDocDetailGraphicDontShowButton.setVisibility(false)
        }
    }
}
