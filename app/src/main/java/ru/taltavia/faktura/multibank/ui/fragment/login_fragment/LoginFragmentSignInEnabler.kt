/*
 * Callback that enables or disables the sign-in button to match each Boolean it receives.
 */
package ru.taltavia.faktura.multibank.ui.fragment.login_fragment

import androidx.appcompat.widget.AppCompatButton

internal class LoginFragmentSignInEnabler(private val signIn: AppCompatButton) : (Boolean) -> Unit {
    override fun invoke(data: Boolean) {
        signIn.isEnabled = data
    }
}
