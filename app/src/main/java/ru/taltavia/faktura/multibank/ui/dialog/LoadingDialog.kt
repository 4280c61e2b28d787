/*
 * Shows a cancelable alert dialog whose body is a progress bar and whose message is a string
 * resource passed through newInstance. The same resource id also supplies the analytics title, so
 * both the dialog and its tracking read TEXT_KEY from the fragment arguments.
 */
package ru.taltavia.faktura.multibank.ui.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import ru.taltavia.faktura.multibank.model.forms.VipProgressBar
import ru.taltavia.faktura.multibank.util.Metrics

class LoadingDialog : BaseAnalyticDialog() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val alertDialog: AlertDialog?

        val activity = activity

        // Without an attached activity this branch yields null, and checkNotNull below turns that
        // into an IllegalStateException.
        alertDialog = if (null != activity) {
            val progressBar = VipProgressBar(requireContext()).apply {
                setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom + Metrics.EDGE_MARGIN)
            }

            val builder: AlertDialog.Builder = AlertDialog.Builder(activity)

            arguments?.run {
                // The stored value is a string resource id, so setMessage resolves it to text.
                builder.setMessage(getInt(TEXT_KEY))
            }

            builder.setCancelable(true)
            builder.setView(progressBar)
            builder.create()
        } else {
            null
        }

        return checkNotNull(alertDialog) { "Activity cannot be null" }
    }

    companion object {

        @JvmStatic
        val TEXT_KEY = "loading_dialog_text_key"

        @JvmStatic
        fun newInstance(textInDialog: Int): LoadingDialog {
            val args = Bundle()
            args.putInt(TEXT_KEY, textInDialog)
            val dialog = LoadingDialog()
            dialog.arguments = args
            return dialog
        }
    }

    override fun getTitleAnalytics(): String {
        // getInt returns a primitive Int, so this test only checks that arguments exist. The
        // stored resource id then becomes the analytics title.
        return if (arguments != null && arguments?.getInt(TEXT_KEY) != null) getString(
            arguments?.getInt(
                TEXT_KEY
            )!!
        )
        else super.getTextAnalytics()
    }

    override fun isCustomAnalyticsAction() = false

}
