/*
 * Fills the password-requirements dialog with five requirement lines, using texts from
 * getStringFromRemote. The password policy name, read from the fragment's view model when the view
 * is created, picks the minimum length and the digit rule. All text is set before the root view is
 * returned.
 */
package ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment.password_requirements

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import kotlin.jvm.JvmStatic
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.PasswordRequirementsBottomsheetBinding
import ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment.BankSecurityPolicy
import ru.taltavia.faktura.multibank.util.getStringFromRemote

@AndroidEntryPoint
class PasswordRequirementsDialog : Hilt_PasswordRequirementsDialog() {

    /**
     * Scoped to this fragment, so the policy name survives recreation; it is created lazily on its
     * first access in onCreateView.
     */
    private val passwordRequirementDialogViewModel: PasswordRequirementDialogViewModel by viewModels()

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: PasswordRequirementsBottomsheetBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // Inflated on every view creation: the earlier root stays attached to the earlier dialog's
        // window, so it cannot be added to a new one.
        binding = PasswordRequirementsBottomsheetBinding.inflate(inflater, container, false)
        val passwordPolicy = passwordRequirementDialogViewModel.passwordPolicyName
        // WEAK gives 10 as the length format argument and every other policy gives 8.
        val lengthRequirement = if (passwordPolicy == BankSecurityPolicy.PasswordPolicyName.WEAK) 10 else 8
        binding.passwordRequirementsText1.text =
                getStringFromRemote(R.string.requirements_text_length, lengthRequirement)
        binding.passwordRequirementsText2.text = getStringFromRemote(R.string.requirements_no_repeat)
        binding.passwordRequirementsText3.text = getStringFromRemote(R.string.requirements_both_case)
        // WEAK asks only for a digit; other policies accept a digit or a special character, with
        // "%" and "<" passed as format arguments.
        if (passwordPolicy == BankSecurityPolicy.PasswordPolicyName.WEAK) {
            binding.passwordRequirementsText4.text = getStringFromRemote(R.string.requirements_at_least_one_number)
        } else {
            binding.passwordRequirementsText4.text = getStringFromRemote(R.string.requirements_at_least_one_number_or_special, "%", "<")
        }
        binding.passwordRequirementsText5.text = getStringFromRemote(R.string.requirements_without_space)
        return binding.root
    }

    companion object {
        /**
         * Lets Java callers use PasswordRequirementsDialog.newInstance() directly; no arguments
         * bundle is set.
         */
        @JvmStatic
        fun newInstance() = PasswordRequirementsDialog()

    }
}
