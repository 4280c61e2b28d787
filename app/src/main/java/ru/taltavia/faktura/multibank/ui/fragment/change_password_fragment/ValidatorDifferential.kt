/*
 * Checks a password against each rule of the current policy's pattern set. It reports pass or fail
 * per rule by enum name and gives an overall verdict.
 */
package ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment

import java.util.regex.Pattern

import kotlin.jvm.JvmStatic

import ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment.BankSecurityPolicy.PasswordPolicyName

class ValidatorDifferential {
    companion object {
        /**
         * Shared, mutable policy selector that defaults to STRONG; set it before validating,
         * because both methods read it on every call.
         */
        @JvmStatic
        var policyName = PasswordPolicyName.STRONG

        @JvmStatic
        fun differentValidate(text: String): HashMap<String, Boolean> {
            // LinkedHashMap keeps the enum declaration order, so callers see the results in rule
            // order.
            val map = LinkedHashMap<String, Boolean>()
            for (pattern in if (policyName == PasswordPolicyName.STRONG) NewPasswordPatternsStrong.values() else NewPasswordPatternsWeak.values()) {
                val name = pattern.name
                val m = Pattern.compile(pattern.pattern)
                // This is the only rule where a match means failure, so the result is inverted.
                if (name == "WITHOUT_DUPLICATE_SYMBOLS") {
                    // A match here means a forbidden repetition was found
                    map[name] = (!m.matcher(text).find() && text.isNotEmpty())
                } else {
                    // An empty password fails every rule, including the space rule, which would
                    // otherwise match "".
                    map[name] = m.matcher(text).find() && text.isNotEmpty()
                }
            }
            return map
        }

        @JvmStatic
        fun validate(text: String): Boolean {
            // Passes only if every rule is true. For example, under STRONG, "Abcdefg1!" passes,
            // while "Abcdefg1" fails the special-symbol rule.
            for ((_, value) in differentValidate(text)) {
                if (!value) {
                    return false
                }
            }
            return true
        }
    }
}
