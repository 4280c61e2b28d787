@file:JvmName("ViewUtilsCalls")

package ru.taltavia.faktura.multibank.util

import android.widget.TextView
import androidx.annotation.ColorInt

/*
 * ViewUtils' text functions in the call form their Kotlin callers use: f(textView, ...).
 */

fun setSpannableText(textView: TextView, textWithLinks: String) {
    textView.setSpannableText(textWithLinks)
}

fun setTextWithKeyWord(
    textView: TextView,
    str: String,
    keyWord: String,
    @ColorInt spanColor: Int? = null,
    listener: () -> Unit
) {
    textView.setTextWithKeyWord(str, keyWord, spanColor, listener)
}
