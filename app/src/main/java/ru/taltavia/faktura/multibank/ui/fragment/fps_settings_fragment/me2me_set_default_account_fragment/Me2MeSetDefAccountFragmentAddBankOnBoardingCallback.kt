/*
 * Runs when the onboarding dialog's button is clicked. It records the chosen bank in the view
 * model, clears the member id, adds the bank to the fragment's list and then asks the fragment to
 * send its request.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.me2me_set_default_account_fragment

import ru.taltavia.faktura.multibank.model.forms.SelectItem
import ru.taltavia.faktura.multibank.ui.fragment.onboarding.OnBoardingDialog

class Me2MeSetDefAccountFragmentAddBankOnBoardingCallback(
    private val fragment: Me2MeSetDefAccountFragment,
    private val selectItem: SelectItem
) : OnBoardingDialog.Callback {
    override fun clickButton() {
        fragment.me2MeSetDefAccountFragmentViewModel.updateSelectedBanks(selectItem)
        fragment.me2MeSetDefAccountFragmentViewModel.clearMemberId()
        // The contains check keeps the fragment's list free of duplicate banks.
        if (!fragment.selectedBanksList.contains(selectItem)) fragment.selectedBanksList.add(selectItem)
        fragment.sendRequestOrShowError()
    }
}
