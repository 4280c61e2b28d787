/*
 * Checks a login against three rules and reports each result under its enum constant's name;
 * validate passes only when every reported rule holds.
 */
package ru.taltavia.faktura.multibank.ui.fragment.set_login_fragment

import java.util.regex.Pattern

class LoginRequirementsValidator {
    enum class LoginPatterns(val value: String) {
        /**
         * Anchored, so find must cover the whole string: 6 to 30 letters, digits, underscores,
         * backslashes or non-word characters such as a space.
         */
        SYMBOLS_6_PATTERN(value = "^[a-zA-Z0-9\\W\\\\_]{6,30}$"),
        ONE_LATIN_LETTER_PATTERN(value = "(?=.*[a-zA-Z])"),
    //цифры, латиница, спецсимволы: точка, запятая, апостроф, двоеточие, точка с запятой, плюс, скобки (круглые), восклицательный знак, вопросительный знак, знак "собака", знак «подчеркивание».
        All_SYMBOLS_PATTERN(value = "[0-9a-zA-Z.,:;'+()!?@_]+"),
        SPECIAL_SYMBOLS_PATTERN(value =  "[0-9.,:;'+()!?@_]+"),
    }

    companion object {
        @JvmStatic
        fun validate(login: String): Boolean = differentValidate(login).values.all { it }
        @JvmStatic
        fun differentValidate(login: String) : Map<String, Boolean> = mutableMapOf<String, Boolean>().apply {
            this["SYMBOLS_6_PATTERN"] = Pattern.compile(LoginPatterns.SYMBOLS_6_PATTERN.value).matcher(login).find()
            this["ONE_LATIN_LETTER_PATTERN"] = Pattern.compile(LoginPatterns.ONE_LATIN_LETTER_PATTERN.value).matcher(login).find()
            // Needs the whole login from the allowed set plus at least one digit or listed sign;
            // "user_1" passes, while "abc def" fails here on the space despite passing the length
            // rule.
            this["All_SYMBOLS_PATTERN"] = Pattern.compile(LoginPatterns.All_SYMBOLS_PATTERN.value).matcher(login).matches()
                    && Pattern.compile(LoginPatterns.SPECIAL_SYMBOLS_PATTERN.value).matcher(login).find()
        }
    }
}
