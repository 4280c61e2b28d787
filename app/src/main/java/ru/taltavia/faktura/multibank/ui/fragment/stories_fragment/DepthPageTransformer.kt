package ru.taltavia.faktura.multibank.ui.fragment.stories_fragment

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

/**
 * Smallest scale a page shrinks to while it slides away, as a fraction of full size.
 */
private const val MIN_SCALE = 0.75f

/**
 * Page change of the stories: the leaving page fades and shrinks in place while the next one slides
 * over it.
 */
class DepthPageTransformer : ViewPager.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        when {
            position < -1 -> page.alpha = 0f
            position <= 0 -> {
                page.alpha = 1f
                page.translationX = 0f
                page.scaleX = 1f
                page.scaleY = 1f
            }
            position <= 1 -> {
                page.alpha = 1 - position
                // Cancels the default slide so the page stays where it is.
                page.translationX = page.width * -position
                val scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - abs(position))
                page.scaleX = scale
                page.scaleY = scale
            }
            else -> page.alpha = 0f
        }
    }
}
