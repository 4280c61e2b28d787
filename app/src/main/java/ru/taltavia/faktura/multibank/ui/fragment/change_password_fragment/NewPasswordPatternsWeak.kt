/*
 * Rules for the weak policy, which needs 10 to 24 characters and has no special-symbol rule.
 */
package ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment

enum class NewPasswordPatternsWeak(val value: String) : IPasswordPattern {
    SYMBOLS_10_PATTERN("^[a-zA-Z0-9\\W\\\\_]{10,24}\$"),
    SMALL_LETTERS_PATTERN("[a-z]"),
    BIG_LETTERS_PATTERN("[A-Z]"),
    ONE_DIGIT_PATTERN("\\d"),
    WITHOUT_DUPLICATE_SYMBOLS("(.)\\1{2,}"),
    WITHOUT_SPACE_PATTERN("^\\S*\$");

    override val pattern: String
        get() = value
}
