/*
 * Holds the outcome of a push-services availability check, with an optional dialog or dialog texts
 * to show.
 */
package ru.taltavia.faktura.pushservices

import android.app.Dialog

data class CheckResultWithDialog(
    val result: Boolean,
    val dialog: Dialog?,
    val dialogFields: DialogFields?,
    val isRuStore: Boolean
) {
    data class DialogFields(
        val title: String?,
        val message: String,
        val positiveBtn: String,
        val negativeBtn: String? = null
    )
}
