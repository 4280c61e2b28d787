/*
 * Supplies a label string that is non-empty only when FakturaApp.isMark is true.
 */
package ru.taltavia.faktura.multibank.ui.activity

import ru.taltavia.faktura.multibank.util.FakturaApp

object MarkHelper {

    val text: String
        get() = if (FakturaApp.isMark) {
            "Прод 4.23.3"
        } else {
            ""
        }
}
