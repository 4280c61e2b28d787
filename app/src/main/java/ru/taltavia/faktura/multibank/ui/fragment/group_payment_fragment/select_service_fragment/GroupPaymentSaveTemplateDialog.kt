/*
 * Shows a bottom sheet with two buttons, create group and create template. Each button forwards
 * the click to the ButtonClickListener given to newInstance and then closes the sheet. The
 * listener is kept in a plain field and not in the fragment arguments. The view binding is
 * inflated in onCreateView and used for the click handlers in onViewCreated, which runs after it.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.select_service_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import ru.taltavia.faktura.multibank.databinding.FragmentGroupPaymentSaveDialogBinding
import ru.taltavia.faktura.multibank.ui.dialog.BaseAnalyticBottomSheetDialogFragment

class GroupPaymentSaveTemplateDialog : BaseAnalyticBottomSheetDialogFragment() {
    interface ButtonClickListener {
        fun onCreateTemplateClick()
        fun onCreateGroupClick()
    }

    companion object {
        /**
         * Use this factory rather than the constructor, because it sets the listener and makes the
         * sheet dismissable by the user.
         */
        fun newInstance(buttonListener: ButtonClickListener): GroupPaymentSaveTemplateDialog {
            val fragment = GroupPaymentSaveTemplateDialog()
            fragment.listener = buttonListener
            fragment.isCancelable = true
            return fragment
        }
    }

    private var listener: ButtonClickListener? = null
    /**
     * Assigned in onCreateView, so it must not be read before the view exists.
     */
    private lateinit var binding: FragmentGroupPaymentSaveDialogBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentGroupPaymentSaveDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.groupSaveDialogCreateGroup.setOnClickListener {
            // The safe call means that, with no listener set, a click only dismisses the sheet.
            listener?.onCreateGroupClick()
            dismiss()
        }
        binding.groupSaveDialogCreateTemplate.setOnClickListener {
            listener?.onCreateTemplateClick()
            dismiss()
        }
    }
}
