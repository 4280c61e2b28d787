/*
 * Shows a dialog where the user picks their stored email or types another address, then asks the
 * server to email an account statement as a PDF. `newInstance` puts the dates and account id into
 * the arguments, which the lazy properties read. `onCreateDialog` builds the dialog and `onStart`
 * attaches the send handler. `onCheckedChanged` and `onFocusChange` keep the two email choices
 * exclusive. `sendRequest` checks the address, starts the call and closes the dialog at once; the
 * outcome comes back as a message through `listener`.
 */
package ru.taltavia.faktura.multibank.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.view.WindowManager
import android.widget.CompoundButton
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.DialogChooseEmailBinding
import ru.taltavia.faktura.multibank.model.User
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.util.UiUtils
import ru.taltavia.faktura.multibank.util.getStringFromRemote

class SendStatementByEmailDialog : BaseAnalyticDialog(), CompoundButton.OnCheckedChangeListener, View.OnFocusChangeListener {
    private lateinit var binding: DialogChooseEmailBinding

    /**
     * A missing argument becomes an empty string, and `sendRequest` sends that string to the
     * server unchanged.
     */
    val startDate: String by lazy { arguments?.getString(START_DATE).orEmpty() }
    val endDate: String by lazy { arguments?.getString(END_DATE).orEmpty() }
    val accountId: String by lazy { arguments?.getString(ACCOUNT_ID).orEmpty() }

    /**
     * Gets a ready-to-show message, either success or retry-later. It is called on an IO thread
     * after the dialog has already been dismissed.
     */
    var listener: ((String) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.send_document_on_email)
        // Inflates only once per instance, so a repeated `onCreateDialog` reuses the views that
        // already exist.
        if (!::binding.isInitialized) {
            binding = DialogChooseEmailBinding.inflate(layoutInflater)
        }
        // A null handler here is replaced in `onStart`, so a failed check does not close the
        // dialog.
        builder.setPositiveButton(R.string.free_doc_send, null)
        builder.setNegativeButton(R.string.negative) { _, _ ->
            sendAnalyticsDialogEvent("negative_click")
        }
        builder.setView(binding.root)
        val alertDialog = builder.create()
        alertDialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        alertDialog.setOnShowListener {
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(requireContext(), R.color.accent_color))
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(requireContext(), R.color.accent_color))
        }
        initUI()

        return alertDialog
    }

    override fun onStart() {
        super.onStart()
        // The dialog's buttons only exist once `super.onStart` has shown the dialog, so the
        // handler cannot be attached any earlier.
        val positiveButton = (dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)
        positiveButton?.setOnClickListener {
            sendRequest()
        }
    }

    private fun initUI() {
        val userEmail = User.USER_EMAIL
        // With no stored email, only the free-text field is left. `sendRequest` then always
        // validates that field, because `ownEmail` is GONE.
        if (userEmail.isNullOrEmpty()) {
            //hide all controls related to user's email
            binding.ownEmail.visibility = View.GONE
            binding.fakeRadioBtn.visibility = View.GONE

            binding.otherEmailContainer.hint = getString(R.string.enter_email)
        } else {
            binding.ownEmail.text = userEmail
            binding.fakeRadioBtn.setOnCheckedChangeListener(this)
            binding.ownEmail.setOnCheckedChangeListener(this)

            // Puts focus on the root so `otherEmail` does not start focused, which would check
            // `fakeRadioBtn` through `onFocusChange`.
            binding.root.requestFocus()
            //add listeners
            binding.otherEmail.onFocusChangeListener = this
            // Taps on the field or its container check `fakeRadioBtn` through the click listeners
            // below and open the keyboard.
            binding.otherEmailContainer.isFocusableInTouchMode = false
            binding.otherEmail.setOnClickListener {
                binding.fakeRadioBtn.isChecked = true
                UiUtils.showKeyboard(requireActivity(), binding.otherEmail)
            }
            binding.otherEmailContainer.setOnClickListener {
                binding.fakeRadioBtn.isChecked = true
                UiUtils.showKeyboard(requireActivity(), binding.otherEmail)
            }
        }
    }

    private fun sendRequest() {
        val email: String
        // Both conditions must hold. A checked but hidden `ownEmail` still falls through to
        // validating the typed address.
        if (binding.ownEmail.isChecked && binding.ownEmail.visibility == View.VISIBLE) {
            email = binding.ownEmail.text.toString()
        } else {
            email = binding.otherEmail.text.toString().trim()
            if (email.isEmpty()) {
                binding.otherEmailContainer.error = getString(R.string.empty_field)
                return
            } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                binding.otherEmailContainer.error = getString(R.string.invalid_email)
                return
            } else {
                binding.otherEmailContainer.error = null
            }
        }

        // launched in the activity's scope so the request outlives the dismissed dialog
        requireActivity().lifecycleScope.launch(Dispatchers.IO) {
            try {
                // The common request fields are extended with the statement fields, and the same
                // map is passed to both `get` and the send call.
                val map = ApiProvider.generateCommonInfo()
                map["email"] = email
                map["startDate"] = startDate
                map["endDate"] = endDate
                map["statementType"] = "ACCOUNT"
                map["accountId"] = accountId

                val response = ApiProvider.get(map).sendStatementAsPdfByEmail(map)
                // Only `resultCode` 0 counts as success. Any other code, or any exception, gives
                // the same retry-later message.
                if (response.resultCode == 0) {
                    listener?.invoke(getStringFromRemote(R.string.statement_has_been_sent_on_email))
                } else {
                    listener?.invoke(getStringFromRemote(R.string.error_try_again_later))
                }
            } catch (e: Exception) {
                listener?.invoke(getStringFromRemote(R.string.error_try_again_later))
            }
        }
        // Runs right after the launch and does not wait for the response.
        dismiss()
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Unchecking does nothing, so the uncheck made inside this branch does not trigger a
        // second round.
        if (isChecked) {
            if (buttonView == binding.ownEmail) {
                binding.root.requestFocus()
                UiUtils.hideKeyboard(requireActivity(), binding.root)
                binding.fakeRadioBtn.isChecked = false
            } else {
                binding.ownEmail.isChecked = false
                UiUtils.showKeyboard(requireActivity(), binding.otherEmail)
            }
        }
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Gaining focus checks `fakeRadioBtn`, which unchecks `ownEmail` through
        // `onCheckedChanged`. Losing focus only unchecks `fakeRadioBtn`.
        binding.fakeRadioBtn.isChecked = hasFocus
    }

    /**
     * Analytics uses the same string as the dialog title.
     */
    override fun getTitleAnalytics(): String = getString(R.string.send_document_on_email)

    override fun isCustomAnalyticsAction() = true

    companion object {
        private const val START_DATE = "start_date"
        private const val END_DATE = "end_date"
        private const val ACCOUNT_ID = "account_id"

        /**
         * All three values travel in the arguments bundle, so the dialog can read them after being
         * recreated.
         */
        fun newInstance(startDate: String, endDate: String, accountId: String): SendStatementByEmailDialog {
            return SendStatementByEmailDialog().apply {
                arguments = Bundle().apply {
                    putString(START_DATE, startDate)
                    putString(END_DATE, endDate)
                    putString(ACCOUNT_ID, accountId)
                }
            }
        }
    }
}
