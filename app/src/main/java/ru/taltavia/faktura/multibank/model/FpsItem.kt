/*
 * Describes one display entry: a name and number, an optional drawable resource or bitmap, and a
 * color int.
 */
package ru.taltavia.faktura.multibank.model

import android.graphics.Bitmap
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

data class FpsItem(
        val name: String,
        val number: String,
        @DrawableRes val img: Int?,
        @ColorInt val color: Int,
        val bitmap: Bitmap?
) {
    companion object {
        const val EMPTY_IMG = 0
    }
}
