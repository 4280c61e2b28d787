@file:JvmName("VisibilityUtils")

package ru.taltavia.faktura.multibank.util

import android.view.View

/**
 * [setVisibility] in the call form its Kotlin callers use: setVisibility(view, true).
 */
fun setVisibility(view: View?, isVisibility: Boolean, isElseGone: Boolean = true) {
    view.setVisibility(isVisibility, isElseGone)
}
