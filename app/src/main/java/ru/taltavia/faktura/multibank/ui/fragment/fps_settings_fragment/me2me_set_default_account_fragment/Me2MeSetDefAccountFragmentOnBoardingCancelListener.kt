/*
 * Used as the onboarding cancel handler: it clears the view model's member id and always returns
 * true.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.me2me_set_default_account_fragment

internal class Me2MeSetDefAccountFragmentOnBoardingCancelListener(
    private val fragment: Me2MeSetDefAccountFragment
) : () -> Boolean {
    override fun invoke(): Boolean {
        fragment.me2MeSetDefAccountFragmentViewModel.clearMemberId()
        return true
    }
}
