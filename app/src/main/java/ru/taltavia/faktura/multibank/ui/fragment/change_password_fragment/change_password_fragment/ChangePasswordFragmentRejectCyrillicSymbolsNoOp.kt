/*
 * A callback that takes an Editable and does nothing with it.
 */
package ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment.change_password_fragment

import android.text.Editable

internal object ChangePasswordFragmentRejectCyrillicSymbolsNoOp : (Editable) -> Unit {
    override fun invoke(editable: Editable) {
        // No-op
    }
}
