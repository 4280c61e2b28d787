/*
 * Observer callback that writes the password into the view only when it is non-null and differs
 * from the current text, which skips redundant setText calls.
 */
package ru.taltavia.faktura.multibank.ui.fragment.login_fragment

import ru.taltavia.faktura.multibank.model.forms.TextboxControl

internal class LoginFragmentPasswordTextSetter(private val passwordView: TextboxControl) : (String?) -> Unit {
    override fun invoke(data: String?) {
        if (data != null && data != passwordView.text.toString()) {
            passwordView.setText(data)
        }
    }
}
