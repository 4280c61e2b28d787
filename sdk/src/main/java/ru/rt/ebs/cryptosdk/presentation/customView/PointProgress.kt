/*
 * Shows three dots inflated from a layout and animates them in a staggered wave. playAnimation
 * starts the same animation resource on the left, centre and right dots with start offsets of 0,
 * 125 and 250 ms. Only the right dot's end callback calls playAnimation again, so the wave keeps
 * looping. clearAnimations breaks that loop by detaching the right dot's listener before clearing
 * all three dots. The dot color comes first from a theme attribute, can be replaced by
 * applyDesign, and both paths go through setDotsColor.
 */
package ru.rt.ebs.cryptosdk.presentation.customView

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import ru.rt.ebs.cryptosdk.R
import ru.rt.ebs.cryptosdk.binding.ViewProgressBinding
import ru.rt.ebs.cryptosdk.entities.models.CryptoSdkDesign
import ru.rt.ebs.cryptosdk.entities.models.ViewElement
import ru.rt.ebs.cryptosdk.recording.getThemeColor

/**
 * Индикатор обработки данных в виде трёх анимированных точек
 */
internal class PointProgress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), ViewElement {

    private val viewBinding = ViewProgressBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The init block overwrites this resource default with the themed color, so the default only
     * lasts until init runs.
     */
    private var dotsColor =
        ContextCompat.getColor(context, R.color.ebssdk_col_processing_text)

    init {
        gravity = Gravity.BOTTOM

        val dotsColor = context.getThemeColor(R.attr.ebssdkDataProcessingDotsColor)
        setDotsColor(dotsColor)
    }

    fun setDotsColor(
        @ColorInt color: Int
    ) {
        dotsColor = color

        // Tints each dot's existing background drawable in place rather than replacing it.
        viewBinding.viewProgressIvPointLeft.background.setTint(dotsColor)
        viewBinding.viewProgressIvPointCentre.background.setTint(dotsColor)
        viewBinding.viewProgressIvPointRight.background.setTint(dotsColor)
    }

    /**
     * Завершить все анимации
     */
    fun clearAnimations() {
        // The listener is removed first because clearAnimation ends a running animation. That
        // would fire onAnimationEnd and restart the loop through playAnimation.
        viewBinding.viewProgressIvPointRight.animation?.setAnimationListener(null)
        viewBinding.viewProgressIvPointLeft.clearAnimation()
        viewBinding.viewProgressIvPointCentre.clearAnimation()
        viewBinding.viewProgressIvPointRight.clearAnimation()
    }

    /**
     * Установка корректных границ
     *
     * @param widthMeasureSpec ограничения для ширины
     * @param heightMeasureSpec ограничения для высоты
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Takes the size super already measured, which already includes padding.
        val desiredWidth = measuredWidth
        val desiredHeight = measuredHeight

        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        // With an EXACTLY spec the parent's size wins. For AT_MOST or UNSPECIFIED the size that
        // super.onMeasure computed is kept, e.g. AT_MOST 500 with content measured at 120 gives
        // 120.
        val width = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            widthSize
        } else {
            desiredWidth
        }

        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val height = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            heightSize
        } else {
            desiredHeight
        }

        setMeasuredDimension(width, height)
    }

    /**
     * Анимация точек
     */
    fun playAnimation() {
        // Анимация левой точки
        animatePoint(viewBinding.viewProgressIvPointLeft, 0L)

        // Анимация центральной точки
        animatePoint(viewBinding.viewProgressIvPointCentre, 125L)

        // Анимация правой точки, по её завершении анимация запускается заново
        animatePoint(viewBinding.viewProgressIvPointRight, 250L, ::playAnimation)
    }

    /**
     * Анимация отдельной точки
     *
     * @param view точка
     * @param startOffset задержка перед анимацией
     * @param function обработчик завершения анимации
     */
    private fun animatePoint(
        view: View,
        startOffset: Long,
        function: () -> Unit = {}
    ) {
        // A fresh Animation is loaded on each call, so each dot gets its own instance with its own
        // offset and listener.
        val animation = AnimationUtils.loadAnimation(context, R.anim.ebssdk_point_animation)

        animation.startOffset = startOffset
        animation.setAnimationListener(
            CallbackAnimationListener(function)
        )

        view.startAnimation(animation)
    }

    override fun applyDesign(
        design: CryptoSdkDesign
    ) {
        setDotsColor(
            ContextCompat.getColor(context, design.dataProcessingDotsColor)
        )
    }
}
