/*
 * A password rule that exposes its regular expression as a string.
 */
package ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment

interface IPasswordPattern {
    val pattern: String?
}
