package ru.taltavia.faktura.multibank.ext

import android.animation.LayoutTransition
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Shows the view, or hides it: gone by default, invisible (keeping its place) when [isGone] is
 * false.
 */
fun View.setVisibility(isVisible: Boolean, isGone: Boolean = true) {
    visibility = when {
        isVisible -> View.VISIBLE
        isGone -> View.GONE
        else -> View.INVISIBLE
    }
}

@JvmName("setViewVisibility")
fun setVisibility(view: View, isVisible: Boolean, isGone: Boolean = true) {
    view.setVisibility(isVisible, isGone)
}

/**
 * Watches the text: [afterTextChanged] gets the edited text, [onTextChanged] each change.
 */
fun TextView.addTextWatcher(
    afterTextChanged: ((Editable?) -> Unit)? = null,
    onTextChanged: ((CharSequence?, Int, Int, Int) -> Unit)? = null
): TextWatcher {
    val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            onTextChanged?.invoke(s, start, before, count)
        }

        override fun afterTextChanged(s: Editable?) {
            afterTextChanged?.invoke(s)
        }
    }
    addTextChangedListener(watcher)
    return watcher
}

fun View.resizeView(height: Int, width: Int) {
    val params = layoutParams ?: return
    params.height = height
    params.width = width
    layoutParams = params
}

/**
 * Tints the compound drawables of the text with the colour resource.
 */
fun TextView.setDrawableColor(@ColorRes color: Int) {
    val filter = PorterDuffColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_IN)
    compoundDrawablesRelative.forEach { it?.mutate()?.colorFilter = filter }
    compoundDrawables.forEach { it?.mutate()?.colorFilter = filter }
}

/**
 * Animates the layout of the screen when it changes size, as when the keyboard opens or closes.
 */
fun setKeyBoardAnimation(view: View) {
    (view as? ViewGroup)?.layoutTransition = LayoutTransition().apply {
        enableTransitionType(LayoutTransition.CHANGING)
    }
}
