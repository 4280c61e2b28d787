/*
 * Bottom sheet shown after a template group is created. Its title is built by getStringFromRemote
 * from R.string.group_created and the group name, and its close button notifies the caller and
 * then dismisses. It must be created through newInstance, which sets both the group name read in
 * onViewCreated and the listener.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.create_template_group_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.FragmentCreateTemplateGroupDialogBinding
import ru.taltavia.faktura.multibank.ui.dialog.BaseAnalyticBottomSheetDialogFragment
import ru.taltavia.faktura.multibank.util.getStringFromRemote

class CreateTemplateGroupDialogFragment : BaseAnalyticBottomSheetDialogFragment() {

    private lateinit var binding: FragmentCreateTemplateGroupDialogBinding
    /**
     * Only newInstance sets this, so reading it in onViewCreated throws if the fragment was
     * created any other way.
     */
    private lateinit var groupName: String
    private var listener: ButtonClickListener? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCreateTemplateGroupDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.createTemplateGroupFragmentTitle.text = getStringFromRemote(R.string.group_created, groupName)
        binding.createTemplateGroupFragmentCloseButton.setOnClickListener {
            // The listener runs before dismiss, while the dialog is still attached; when no
            // listener was given, the button only dismisses.
            listener?.onButtonClick()
            dismiss()
        }
    }

    interface ButtonClickListener {
        fun onButtonClick()
    }

    companion object {
        fun newInstance(
            groupName: String,
            buttonListener: ButtonClickListener
        ): CreateTemplateGroupDialogFragment {
            return CreateTemplateGroupDialogFragment().apply {
                this.groupName = groupName
                listener = buttonListener
                isCancelable = isCancelable
            }
        }
    }
}
