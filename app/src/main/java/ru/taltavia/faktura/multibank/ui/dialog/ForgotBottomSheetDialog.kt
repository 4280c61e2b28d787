/*
 * Shows a bottom sheet whose subtitle is one of two string resources: another sign-in option, or
 * contacting the bank. The choice is made by the haveAnotherMethods flag passed to newInstance,
 * and the close button dismisses the sheet.
 */
package ru.taltavia.faktura.multibank.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.ForgotBottomSheetDialogBinding

class ForgotBottomSheetDialog : BaseAnalyticBottomSheetDialogFragment() {

    private lateinit var binding: ForgotBottomSheetDialogBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (!::binding.isInitialized) {
            binding = ForgotBottomSheetDialogBinding.inflate(inflater, container, false)
        }

        // Without arguments, or without the key, the flag is false and the contact-the-bank text
        // is shown.
        val haveAnotherMethods = arguments != null && requireArguments().getBoolean(HAVE_ANOTHER_METHODS, false)

        if (haveAnotherMethods) {
            binding.subTitle.text = getResources().getString(R.string.choose_another_option_to_sign_in)
        } else {
            binding.subTitle.text = getResources().getString(R.string.to_enter_the_mobile_application_contact_the_bank)
        }

        // The listener is attached on each onCreateView, including when the kept binding is
        // reused.
        binding.closeButton.setOnClickListener {
            dismiss()
        }

        return binding.root
    }

    companion object {

        private const val HAVE_ANOTHER_METHODS = "have_another_methods"

        @JvmStatic
        fun newInstance(haveAnotherMethods: Boolean): ForgotBottomSheetDialog {
            val dialog = ForgotBottomSheetDialog()
            // Arguments are assigned first, so the putBoolean through arguments?. has a bundle to
            // write into.
            dialog.arguments = Bundle()
            dialog.arguments?.putBoolean(HAVE_ANOTHER_METHODS, haveAnotherMethods)
            return dialog
        }
    }
}
