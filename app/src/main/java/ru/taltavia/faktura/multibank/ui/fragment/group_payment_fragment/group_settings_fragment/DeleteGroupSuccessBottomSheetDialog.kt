/*
 * Bottom sheet shown after a group is deleted, with only a close button. It fetches a
 * TemplatesFragmentFakeViewModel in onCreateView. On any dismissal, whether by button or
 * otherwise, it posts true to that view model's needStartRequest to ask for a list refresh. The
 * request is sent only if onCreateView has already run.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.group_settings_fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.AndroidEntryPoint
import ru.taltavia.faktura.multibank.databinding.DeleteGroupSuccessBottomSheetDialogBinding
import ru.taltavia.faktura.multibank.ui.fragment.templates_fragment.TemplatesFragmentFakeViewModel

/**
 * Диалог - заглушка об успешном удалении группы совместных платежей
 */
@AndroidEntryPoint
class DeleteGroupSuccessBottomSheetDialog : Hilt_DeleteGroupSuccessBottomSheetDialog() {

    private lateinit var binding: DeleteGroupSuccessBottomSheetDialogBinding

    private lateinit var mFragmentViewModel: TemplatesFragmentFakeViewModel

    override fun onDismiss(dialog: DialogInterface) {
        // onDismiss can run before onCreateView has assigned the field, and reading an unassigned
        // lateinit would throw.
        if (::mFragmentViewModel.isInitialized) {
            /*запрос об обновлении списка*/
            mFragmentViewModel.needStartRequest.postValue(true)
        }
        // The refresh request is posted before the base class finishes dismissing.
        super.onDismiss(dialog)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // The binding is inflated only once and reused if the view is created again.
        if (!::binding.isInitialized) {
            binding = DeleteGroupSuccessBottomSheetDialogBinding.inflate(inflater, container, false)
        }

        binding.closeButton.setOnClickListener {
            dismiss()
        }

        // The view model is assigned on every view creation, and onDismiss relies on this to send
        // its refresh request.
        mFragmentViewModel =
                ViewModelProvider(this).get(TemplatesFragmentFakeViewModel::class.java)

        return binding.root
    }

    companion object {
        @JvmStatic
        fun newInstance(): DeleteGroupSuccessBottomSheetDialog {
            return DeleteGroupSuccessBottomSheetDialog()
        }
    }
}
