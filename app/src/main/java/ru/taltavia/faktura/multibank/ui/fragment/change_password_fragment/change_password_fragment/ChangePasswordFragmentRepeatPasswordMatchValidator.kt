/*
 * Runs on edits to either password field and shows or clears the "passwords do not match" error on
 * the repeat field.
 */
package ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment.change_password_fragment

import android.text.Editable

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.util.getStringFromRemote

internal class ChangePasswordFragmentRepeatPasswordMatchValidator(
    private val fragment: ChangePasswordFragment
): (Editable) -> Unit {
    override fun invoke(s: Editable) {
        // Both fields are read directly, so the argument s is not used in the comparison.
        val password = fragment.binding.newPassword.text.toString()
        val repeatedPassword = fragment.binding.reEnterNewPassword.text.toString()
        if (password == repeatedPassword) {
            fragment.binding.reEnterNewPassword.hideErrorHard()
        } else {
            fragment.binding.reEnterNewPassword.showError(getStringFromRemote(R.string.passwords_do_not_match))
        }
        // Re-runs the fragment's whole-form validation after every edit, whether or not the
        // passwords match.
        fragment.validate()
    }
}
