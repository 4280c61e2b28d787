/*
 * Stateless view model that forwards the delete choice from DeleteGroupBottomSheetDialog to the
 * injected DeleteGroupInteractor.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.group_settings_fragment

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.DeleteGroupInteractor
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.template_groop_view_fragment.GroupDeleteType

class DeleteGroupBottomSheetDialogViewModel @Inject constructor(
    private val deleteGroupInteractor: DeleteGroupInteractor,
) : ViewModel() {

    /**
     * Each button press calls this once, and the type goes straight to update() unchecked.
     */
    fun startDelete(deleteType: GroupDeleteType) {
        deleteGroupInteractor.update(deleteType)
    }

}
