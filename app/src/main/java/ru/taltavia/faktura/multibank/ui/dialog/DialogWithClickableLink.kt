/*
 * Shows a dialog whose message is HTML with tappable links. The message is either the first of a
 * list of warnings attached to a pending Request, or a single given text. For warnings, pressing
 * the button merges the shown warning's params into the request and, if more warnings remain,
 * shows a new instance for the rest. After the last warning the request is marked sure and passed
 * to the listener's sendRequest. The target fragment, or else the activity, acts as
 * IWarningDialogListener, and a target that is an IWarningShowListener is told about the click
 * first. Dismissal analytics come from BaseAnalyticDialog, because isCustomAnalyticsAction is
 * false.
 */
package ru.taltavia.faktura.multibank.ui.dialog

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.DialogWithClickableLinkBinding
import ru.taltavia.faktura.multibank.model.Warning
import ru.taltavia.faktura.multibank.ui.FragmentHelper
import ru.taltavia.faktura.multibank.ui.dialog.WarningDialogFragment.IWarningDialogListener
import ru.taltavia.faktura.multibank.ui.dialog.WarningDialogFragment.IWarningShowListener
import ru.taltavia.faktura.multibank.ui.fragment.EnterModeFragment
import ru.taltavia.faktura.multibank.util.UiUtils
import ru.taltavia.faktura.network.request.Request

/**
 * dialog with clickable string
 */
class DialogWithClickableLink : BaseAnalyticDialog() {

    companion object {

        private const val ARG_REQUEST = "request"

        private const val ARG_WARNINGS = "warnings"

        private const val MESSAGE = "messageWithLink"

        /**
         * @param warnings    [ArrayList] - warnings dialogWithClickableLink should show user
         * @param request     [Request] - request that should be sent after agreed with warning
         * @param target      [Fragment] - fragment with [IWarningDialogListener] that will be called back
         */
        @JvmStatic
        fun newInstance(
            warnings: ArrayList<Warning>,
            request: Request,
            target: Fragment?
        ): DialogWithClickableLink {
            val f = DialogWithClickableLink()
            val args = Bundle()
            args.putParcelable(ARG_REQUEST, request)
            args.putParcelableArrayList(ARG_WARNINGS, warnings)
            f.arguments = args
            // The target fragment receives the callbacks; when it is null, getDialogListener falls
            // back to the activity.
            f.setTargetFragment(target, 42)
            return f
        }

        /**
         * @param target      [Fragment] - fragment with [IWarningDialogListener] that will be called back
         */
        @JvmStatic
        fun newInstance(text: String?, target: Fragment?): DialogWithClickableLink {
            val f = DialogWithClickableLink()
            val args = Bundle()
            // Text-only instances carry no request or warnings, so their button only dismisses and
            // notifies no listener.
            args.putString(MESSAGE, text)

            f.arguments = args
            f.setTargetFragment(target, 42)
            return f
        }
    }

    private lateinit var binding: DialogWithClickableLinkBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is kept across view recreation, so inflation happens only the first time.
        if (!::binding.isInitialized) {
            binding = DialogWithClickableLinkBinding.inflate(inflater, container, false)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.textTitleDialog.setText(R.string.ab_title)
        val arguments = arguments

        if (arguments != null) {
            // A missing MESSAGE yields "", which leaves any text set by the warnings branch in
            // place.
            val messageWithLink: String = arguments.getString(MESSAGE, "")

            val warnings: ArrayList<Warning>? = arguments.getParcelableArrayList(ARG_WARNINGS)
            val request = arguments.getParcelable<Request>(ARG_REQUEST)

            // Only the first warning is shown here; the remaining ones are shown by later
            // instances.
            if (warnings != null) {
                val m = warnings[0].message

                binding.textMessageDialog.movementMethod = LinkMovementMethod.getInstance()
                binding.textMessageDialog.text = UiUtils.getHtmlFromString(m)
                binding.okButtonDialog.text = resources.getString(R.string.text_continue)
            }

            // When both arguments are set, the message text and the OK label override the
            // warning's.
            if (messageWithLink != null) {
                if (messageWithLink.isNotEmpty()) {
                    binding.textMessageDialog.movementMethod = LinkMovementMethod.getInstance()
                    binding.textMessageDialog.text = UiUtils.getHtmlFromString(messageWithLink)
                    binding.okButtonDialog.text = resources.getString(R.string.ok)
                }
            }

            binding.okButtonDialog.setOnClickListener {
                val target = targetFragment
                // An IWarningShowListener target gets clickPositiveButton with the request id. For
                // an EnterModeFragment target the click ends there, and the warnings chain is not
                // continued.
                if (target is IWarningShowListener && request != null) {
                    target.clickPositiveButton(request.reqId)
                    if (target is EnterModeFragment) {
                        dismiss()
                        return@setOnClickListener
                    }
                }

                // The listener is fetched before dismiss(); its getActivity() then supplies the
                // fragment manager for the next dialog.
                val dialogListener: IWarningDialogListener? = getDialogListener()
                dismiss()
                if (dialogListener != null && warnings != null) {
                    val warning = warnings[0]
                    // The shown warning is removed and that same list goes to newInstance, so each
                    // next dialog starts at the following warning. For example, three warnings
                    // appear as three dialogs in turn, and sendRequest runs after the third.
                    warnings.removeAt(0)
                    if (request != null) {
                        request.appendParameters(warning.params)
                        if (warnings.size > 0) {
                            newInstance(warnings, request, getTargetFragment()).show(
                                dialogListener.getActivity().supportFragmentManager,
                                FragmentHelper.getTag(WarningDialogFragment::class.java)
                            )
                        } else {
                            // The request is flagged as sure only after the last warning, just
                            // before it is sent.
                            request.setSure(true)
                            dialogListener.sendRequest(request)
                        }
                    }
                }
            }
        }
    }

    private fun getDialogListener(): IWarningDialogListener? {
        val targetFragment: Fragment? = targetFragment
        if (targetFragment != null) {
            // A target, when set, decides alone: a target that is not a listener gives null even
            // if the activity is one.
            return if (targetFragment is IWarningDialogListener) {
                targetFragment
            } else {
                null
            }
        } else {
            if (activity is IWarningDialogListener) {
                return activity as IWarningDialogListener?
            }
            return null
        }
    }

    override fun isCustomAnalyticsAction(): Boolean {
        return false
    }
}
