/*
 * Shows a QR error as an AlertDialog whose title, message and button labels come from a QrError
 * that newInstance stores as Gson JSON in the arguments. A missing title or text falls back to
 * strings from getStringFromRemote. Button clicks go to a ClickListener found on the target
 * fragment, or else on the host activity, and each click then dismisses the dialog.
 */
package ru.taltavia.faktura.multibank.ui.fragment.pay_by_qr_code_fragment

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.model.QrError
import ru.taltavia.faktura.multibank.ui.dialog.BaseAnalyticDialog
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.getStringFromRemote

class QrErrorDialog : BaseAnalyticDialog() {

    /** Read from the arguments newInstance wrote, so a dialog the system rebuilds shows the same error. */
    private val qrError: QrError by lazy {
        FakturaApp.gson.fromJson(requireArguments().getString(QrError.QR_ERROR_KEY), QrError::class.java)
    }
    private var alertDialog: AlertDialog? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        alertDialog = build().create()
        return alertDialog!!
    }

    private fun build() = AlertDialog.Builder(requireContext()).apply {
        setTitle(qrError.errorFields?.title ?: getStringFromRemote(R.string.qr_default_error_title))
        val view = View.inflate(activity, R.layout.dialog_qr_error, null)
        view.findViewById<TextView>(R.id.message).text =
            qrError.errorFields?.text ?: getStringFromRemote(R.string.qr_default_error_text)
        setView(view)
        // The positive click hands the error's share value, which may be null, to the listener;
        // with no listener found, both buttons only dismiss.
        setPositiveButton(qrError.getPositiveText()) { _, _ ->
            listener?.onPositiveClicked(qrError.errorFields?.share)
            dismiss()
        }
        setNegativeButton(qrError.getNegativeText()) { _, _ ->
            listener?.onNegativeClicked()
            dismiss()
        }
    }

    /**
     * Resolved again on every click rather than cached, so it follows whatever target fragment or
     * activity is current at that moment.
     */
    private val listener: ClickListener?
        get() = (targetFragment as? ClickListener) ?: (activity as? ClickListener)

    override fun isCustomAnalyticsAction() = true

    interface ClickListener {
        fun onPositiveClicked(url: String?)
        fun onNegativeClicked()
    }

    companion object {
        var CHOICE_DIALOG_REQ_CODE = 5731

        @JvmStatic
        fun newInstance(fragment: Fragment, qrError: QrError): DialogFragment {
            return QrErrorDialog().apply {
                arguments = Bundle().apply { putString(QrError.QR_ERROR_KEY, FakturaApp.gson.toJson(qrError)) }
                setTargetFragment(fragment, CHOICE_DIALOG_REQ_CODE)
            }
        }

        @JvmStatic
        fun createBuilder(fragment: Fragment): SimpleDialogFragment.Builder = SimpleDialogFragment.createBuilder(fragment)
    }
}
