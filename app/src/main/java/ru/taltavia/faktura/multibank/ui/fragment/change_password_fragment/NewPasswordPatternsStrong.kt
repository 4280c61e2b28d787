/*
 * Regular-expression rules for the strong policy, checked in declaration order by
 * ValidatorDifferential.
 */
package ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment

enum class NewPasswordPatternsStrong(val value: String) : IPasswordPattern {
    SYMBOLS_8_PATTERN("^[a-zA-Z0-9\\W\\\\_]{8,24}\$"),
    SMALL_LETTERS_PATTERN("[a-z]"),
    BIG_LETTERS_PATTERN("[A-Z]"),
    ONE_DIGIT_PATTERN("\\d"),
    ONE_SPECIFIC_SYMBOL_PATTERN("[^\\da-zA-Z\\s]"),
    /**
     * Finds any character repeated three or more times in a row, such as "aaa"; the validator
     * treats a match as a failure.
     */
    WITHOUT_DUPLICATE_SYMBOLS("(.)\\1{2,}"),
    WITHOUT_SPACE_PATTERN("^\\S*\$");

    override val pattern: String
        get() = value
}
