/*
 * Creates a SwitchCompat with the app's switch text style, laid out for a LinearLayout parent at
 * full width and wrapped height, with 16 dp start and end margins.
 */
package ru.taltavia.faktura.multibank.util

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import ru.taltavia.faktura.multibank.R

fun createSwitch(context: Context): SwitchCompat {
    val switch = SwitchCompat(context)
    switch.setTextAppearance(R.style.switch_text_style)
    val params = LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
    val margins = Metrics.dpToPx(16)
    params.marginStart = margins
    params.marginEnd = margins
    switch.layoutParams = params
    return switch
}
