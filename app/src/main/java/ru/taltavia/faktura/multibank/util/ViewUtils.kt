/*
 * Extension functions that set text and visibility on TextView and EditText views and turn HTML or
 * keyword text into tappable spans. The two HTML setters parse the string with
 * UiUtils.getHtmlFromString and install LinkMovementMethod so spans receive taps. They then copy
 * the parsed text into a SpannableString and replace each URLSpan from `urls` with their own span
 * over the same range. setTextWithKeyWord builds its span from plain text instead, and no function
 * keeps state outside the receiver view.
 */
package ru.taltavia.faktura.multibank.util

import android.net.Uri
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.fragment.app.Fragment

import ru.taltavia.faktura.multibank.ui.UrlClickableSpan
import ru.taltavia.faktura.multibank.util.deeplink.DeepLinkUtils

/**
 * Null or empty text hides the view (GONE) and leaves its previous text in place; anything else
 * shows the view and sets the text.
 */
fun TextView.setTextIfItIs(text: String?) {
    if (text.isNullOrEmpty()) {
        visibility = View.GONE
    } else {
        visibility = View.VISIBLE
        setText(text)
    }
}

fun View?.setVisibility(isVisibility: Boolean, isElseGone: Boolean = true) {
    // A null receiver makes the call a no-op.
    this ?: return
    // With false: the default isElseGone gives GONE, which frees the space, while isElseGone =
    // false gives INVISIBLE, which keeps it.
    visibility = if (isVisibility) View.VISIBLE else if (isElseGone) View.GONE else View.INVISIBLE
}


fun EditText?.setNextFocusEditText(nextEditText: EditText, textSize: Int) {
    this ?: return
    // Every call adds another watcher, so calling it twice on one field attaches two.
    this.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(
            charSequence: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(editable: Editable) {
            // This is an exact length match: with textSize 4, focus moves when the fourth
            // character is typed, but not when five are pasted at once, and again when text is
            // deleted back down to four.
            if (this@setNextFocusEditText.text.length == textSize) nextEditText.requestFocus()
        }
    })
}

/**
 * @param textWithLinks - сетит в текст в поле текст и обрабатывает ссылки по выделению
 */
fun TextView.setSpannableText(textWithLinks: String) {
    text = UiUtils.getHtmlFromString(textWithLinks)?.trim()
    movementMethod = LinkMovementMethod.getInstance()
    // Only text that carries spans is rewritten; plain text stays as set above.
    if (text is Spanned) {
        val spannable = SpannableString(text)
        // `urls` reads the view's text, but the copy holds the same span objects, so its
        // getSpanStart finds each one.
        for (span in urls) {
            // The new span takes the old range and flags before the old span is removed, because
            // after removal getSpanStart would return -1.
            spannable.setSpan(
                UrlClickableSpan(span.url),
                spannable.getSpanStart(span),
                spannable.getSpanEnd(span),
                spannable.getSpanFlags(span)
            )
            spannable.removeSpan(span)
        }
        text = spannable
    }
}

/**
 * @param textWithLinks - сетит в текст в поле текст и обрабатывает ссылки по выделению
 */
fun TextView.setDeeplinkSpannableText(
    textWithLinks: String,
    listener: (Fragment) -> Unit
) {
    text = UiUtils.getHtmlFromString(textWithLinks)?.trim()
    movementMethod = LinkMovementMethod.getInstance()
    if (text is Spanned) {
        val spannable = SpannableString(text)
        for (span in urls) {
            // Tapping an in-app link resolves a fragment and hands it to listener; if no fragment
            // is found, nothing happens.
            if (DeepLinkUtils.isFakturaLink(context, span.url)) {
                spannable.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            DeepLinkUtils.getFragmentByLink(Uri.parse(span.url), context)?.let(listener)
                        }

                        // The empty body skips the default link styling, so the underline is added
                        // separately below.
                        override fun updateDrawState(ds: TextPaint) {}
                    },
                    spannable.getSpanStart(span),
                    spannable.getSpanEnd(span),
                    spannable.getSpanFlags(span)
                )
                // The range is still readable because the original span is removed only
                // afterwards.
                spannable.setSpan(
                    UnderlineSpan(),
                    spannable.getSpanStart(span),
                    spannable.getSpanEnd(span),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannable.removeSpan(span)
            } else {
                spannable.setSpan(
                    UrlClickableSpan(span.url),
                    spannable.getSpanStart(span),
                    spannable.getSpanEnd(span),
                    spannable.getSpanFlags(span)
                )
                spannable.removeSpan(span)
            }
            text = spannable
        }
    }
}


/**
 * @param str        строка в тексте
 * @param keyWord    ключевое слов в строке, при нажатие на которые будет срабатывать клик
 * @param spanColor  цыет ключевого слова
 * @param listener   функция которая возвращается при клике на cлово
 */
fun TextView.setTextWithKeyWord(
    str: String,
    keyWord: String,
    @ColorInt spanColor: Int? = null,
    listener: () -> Unit
) {
    val text = SpannableString(str)
    val span = object : ClickableSpan() {
        override fun onClick(widget: View) {
            listener()
        }
        override fun updateDrawState(ds: TextPaint) {
            // Without spanColor, the paint keeps the text's normal colour.
            spanColor?.let { ds.setColor(it) }
        }
    }
    // Matching ignores case; if the keyword is absent, the whole string becomes clickable and
    // underlined.
    if (!text.contains(keyWord, true)) {
        text.setSpan(span, 0, str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(
            UnderlineSpan(), 0, str.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    } else {
        // Only the first occurrence is used: str "Read terms" with keyWord "TERMS" gives 5..10,
        // covering "terms".
        val keyWordIndexStart = text.indexOf(keyWord, 0, true)
        val keyWordIndexEnd = keyWordIndexStart + keyWord.length
        text.setSpan(span, keyWordIndexStart, keyWordIndexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(
            UnderlineSpan(),
            keyWordIndexStart, keyWordIndexEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    setText(text)
    // ClickableSpan needs this movement method, or taps are ignored.
    movementMethod = LinkMovementMethod.getInstance()
}
