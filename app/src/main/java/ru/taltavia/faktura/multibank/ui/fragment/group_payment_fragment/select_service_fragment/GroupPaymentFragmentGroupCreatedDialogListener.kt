/*
 * Handles the button of the template-group creation dialog for the group payment fragment.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.select_service_fragment

import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.create_template_group_fragment.CreateTemplateGroupDialogFragment
import ru.taltavia.faktura.multibank.ui.fragment.templates_fragment.TemplatesFragment

class GroupPaymentFragmentGroupCreatedDialogListener(
    private val groupPaymentFragment: GroupPaymentFragment
) : CreateTemplateGroupDialogFragment.ButtonClickListener {

    override fun onButtonClick() {
        // Sets the request flag through postValue on the fragment's view model, then passes a new
        // TemplatesFragment and a count of 2 to replaceNLastFragment.
        groupPaymentFragment.mFragmentViewModel.needStartRequest.postValue(true)
        groupPaymentFragment.replaceNLastFragment(TemplatesFragment(), 2)
    }

}
