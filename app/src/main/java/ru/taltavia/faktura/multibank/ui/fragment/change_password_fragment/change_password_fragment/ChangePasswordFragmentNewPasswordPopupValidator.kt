/*
 * A callback that ignores its argument and validates the Editable captured at construction, doing
 * nothing when that Editable is null.
 */
package ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment.change_password_fragment

import android.text.Editable

internal class ChangePasswordFragmentNewPasswordPopupValidator(
    private val s: Editable?,
    private val fragment: ChangePasswordFragment
): (Editable?) -> Unit {
    override fun invoke(editable: Editable?) {
        s?.let {
            fragment.showPopupAndValidate(it)
        }
    }
}
