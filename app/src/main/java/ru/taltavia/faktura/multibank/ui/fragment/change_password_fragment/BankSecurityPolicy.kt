/*
 * Holds the bank's password policy, which is either strong or weak.
 */
package ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment

data class BankSecurityPolicy(
    val passwordPolicyName: PasswordPolicyName
){
    enum class PasswordPolicyName{
        STRONG, WEAK
    }
}
