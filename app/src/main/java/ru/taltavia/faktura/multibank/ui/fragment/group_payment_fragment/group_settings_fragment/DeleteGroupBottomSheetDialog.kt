/*
 * Bottom sheet that offers two ways to delete a group: only the group, or the group together with
 * its templates. Each button logs its own analytics event, passes the matching GroupDeleteType to
 * the view model, and then closes the dialog. The dialog deletes nothing itself. It only hands the
 * choice on through DeleteGroupBottomSheetDialogViewModel to DeleteGroupInteractor.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.group_settings_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import ru.taltavia.faktura.multibank.databinding.GroupDeleteBottomSheetDialogBinding
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.template_groop_view_fragment.GroupDeleteType
import ru.taltavia.faktura.multibank.util.analytics.Analytics

/**
 * Диалог - дополнительные действия при удалении группы
 */
@AndroidEntryPoint
class DeleteGroupBottomSheetDialog : Hilt_DeleteGroupBottomSheetDialog() {

    private lateinit var binding: GroupDeleteBottomSheetDialogBinding

    /**
     * viewModels() scopes this view model to the dialog, so any state shared with other screens
     * goes through the interactor, not this instance.
     */
    private val viewModel: DeleteGroupBottomSheetDialogViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        // The binding is inflated only once, so a later view recreation reuses the first inflated
        // view.
        if (!::binding.isInitialized) {
            binding = GroupDeleteBottomSheetDialogBinding.inflate(inflater, container, false)
        }

        /*удалить только группу*/
        binding.moveAction.setOnClickListener {
            Analytics.logEvent("delete_only_group")
            // The choice is forwarded before dismiss(), so it reaches the interactor while the
            // dialog is still attached.
            viewModel.startDelete(GroupDeleteType.DELETE_ONLY_GROUP)
            dismiss()
        }

        /*удалить группу вместе с шаблонами*/
        binding.deleteAction.setOnClickListener {
            Analytics.logEvent("delete_group_and_templates")
            viewModel.startDelete(GroupDeleteType.DELETE_GROUP_AND_TEMPLATES)
            dismiss()
        }

        return binding.root
    }

    companion object {
        @JvmStatic
        fun newInstance(): DeleteGroupBottomSheetDialog {
            return DeleteGroupBottomSheetDialog()
        }
    }
}
