/*
 * Connects the two buttons of the save dialog to actions on the group payment fragment. Each
 * button first reports a tap through the fragment's view model. One then sends a group-creation
 * request, and the other sends a template-adding request for the adapter's selected services.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.select_service_fragment

import ru.taltavia.faktura.multibank.api.datadroid.request.AddTemplatesByAbonentsRequest
import ru.taltavia.faktura.network.listener.RequestListener

class GroupPaymentFragmentSaveTemplateDialogListener(
    private val groupPaymentFragment: GroupPaymentFragment
) : GroupPaymentSaveTemplateDialog.ButtonClickListener {
    override fun onCreateGroupClick() {
        // The event reports 0 when selectedServices is null.
        groupPaymentFragment.groupPaymentFragmentViewModel.sendTapCreateGroupEvent(
            (groupPaymentFragment.foundServicesAdapter.selectedServices?.size)?:0
        )
        groupPaymentFragment.sendCreateGroupRequest()
    }

    override fun onCreateTemplateClick() {
        groupPaymentFragment.groupPaymentFragmentViewModel.sendTapCreateTemplateEvent()
        // The request carries the selected services with false as its second argument, and
        // GroupPaymentFragment.AddTemplateListener receives its result.
        groupPaymentFragment.sendRequest(
            AddTemplatesByAbonentsRequest(
                groupPaymentFragment.foundServicesAdapter.selectedServices,
                false
            )
                .addListener(GroupPaymentFragment.AddTemplateListener(groupPaymentFragment) as RequestListener)
        )
    }
}
