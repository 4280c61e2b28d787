/*
 * Exposes the password policy name held by BankSecurityPolicyInteractor to the requirements
 * dialog.
 */
package ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment.password_requirements

import androidx.lifecycle.ViewModel

import javax.inject.Inject

import ru.taltavia.faktura.multibank.storage.change_password.BankSecurityPolicyInteractor
import ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment.BankSecurityPolicy.PasswordPolicyName

class PasswordRequirementDialogViewModel @Inject constructor(
    private val bankSecurityPolicyInteractor: BankSecurityPolicyInteractor
) : ViewModel() {
    /**
     * Read on every access rather than cached, so it reflects the interactor's current value.
     */
    val passwordPolicyName: PasswordPolicyName
        get() = bankSecurityPolicyInteractor.value()
}
