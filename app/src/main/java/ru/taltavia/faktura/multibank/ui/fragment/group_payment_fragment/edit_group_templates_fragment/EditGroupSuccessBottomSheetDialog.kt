/*
 * Shows a bottom-sheet success message after a template group is edited. Opening its view marks a
 * shared, activity-scoped view model so that the templates screen starts a new request. The close
 * button only dismisses the sheet.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.edit_group_templates_fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import dagger.hilt.android.AndroidEntryPoint

import ru.taltavia.faktura.multibank.databinding.EditGroupSuccessBottomSheetDialogBinding
import ru.taltavia.faktura.multibank.ui.fragment.templates_fragment.TemplatesFragmentFakeViewModel

@AndroidEntryPoint
class EditGroupSuccessBottomSheetDialog : Hilt_EditGroupSuccessBottomSheetDialog() {

    companion object {

        @JvmStatic
        fun newInstance() = EditGroupSuccessBottomSheetDialog()
    }

    /**
     * Created lazily and never cleared, so a later onCreateView call reuses the same inflated view
     * instead of inflating again.
     */
    private var binding: EditGroupSuccessBottomSheetDialogBinding? = null

    private var mFragmentViewModel: TemplatesFragmentFakeViewModel? = null

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (binding == null) {
            binding = EditGroupSuccessBottomSheetDialogBinding.inflate(inflater, container, false)
        }

        // The click listener is set again on each onCreateView call, replacing the previous one.
        binding!!.closeButton.setOnClickListener {
            dismiss()
        }

        // Scoped to the activity rather than this dialog, so other fragments of the same activity
        // see the same instance and its needStartRequest value. postValue delivers the update on
        // the main thread later, so the flag is set as soon as the view is created, not when the
        // sheet is closed.
        mFragmentViewModel = ViewModelProvider(requireActivity())[TemplatesFragmentFakeViewModel::class.java]
        mFragmentViewModel!!.needStartRequest.postValue(true)

        return binding!!.root
    }
}
