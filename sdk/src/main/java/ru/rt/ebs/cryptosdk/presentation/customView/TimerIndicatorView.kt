/*
 * Draws a horizontal timer bar: a full-width background rounded rectangle with an active rectangle
 * over it, whose width is the progress/maxValue share of the view width. startTimer runs a
 * ValueAnimator from 0 to the requested time, with that time as the duration, so the bar fills
 * from left to right; it then calls the supplied listener on end. cancelTimer removes the
 * listeners before cancelling, so a cancelled timer does not report an end. Corner rounding and
 * the active color come from theme attributes at init, and applyDesign can replace them.
 */
package ru.rt.ebs.cryptosdk.presentation.customView

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import ru.rt.ebs.cryptosdk.R
import ru.rt.ebs.cryptosdk.entities.models.CryptoSdkDesign
import ru.rt.ebs.cryptosdk.entities.models.ViewElement
import ru.rt.ebs.cryptosdk.recording.getThemeColor
import ru.rt.ebs.cryptosdk.recording.hasThemeFlag
import kotlin.math.roundToInt

/**
 * Представление таймера
 */
internal class TimerIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr),
    ViewElement {

    // Кисть для активного периода
    private val activePaint = Paint().apply {
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    // Кисть для неактивного периода
    private val backgroundPaint = Paint().apply {
        style = Paint.Style.FILL
        isAntiAlias = true
        // Unlike the active color, this background color stays fixed: neither the theme nor
        // applyDesign changes it.
        color = ContextCompat.getColor(context, R.color.ebssdk_col_timer_default)
    }

    // Текущее состояние
    private var progress = 0f

    // Указание необходимости в скруглении углов
    private var cornersRounded = false

    // Радиус скругления углов
    private var cornerRadius = 0f

    // Таймер
    private var animator: ValueAnimator? = null

    /**
     * Цвет активной области
     */
    private var activeColor: Int = ContextCompat.getColor(context, R.color.ebssdk_col_primary)

    /**
     * Высота таймера
     */
    private var height: Float = resources.getDimension(R.dimen.ebssdk_timer_height)

    // Максимальное значение
    private var maxValue = 100f

    fun setActiveColor(
        @ColorInt value: Int
    ) {
        activeColor = value
        activePaint.color = value
    }

    override fun onDraw(
        canvas: Canvas?
    ) {
        super.onDraw(canvas)

        canvas ?: return

        // Both rectangles start at the top-left corner and use the dimension-based height field
        // rather than the measured height, so top padding is not applied.
        with(canvas) {
            // Отрисовка фона
            drawRoundRect(
                0f,
                0f,
                this@TimerIndicatorView.width.toFloat(),
                this@TimerIndicatorView.height,
                cornerRadius,
                cornerRadius,
                backgroundPaint
            )

            // Отрисовка активной области
            if (progress != 0f) {
                // Example: with maxValue 30000 and progress 15000, the active rectangle spans half
                // the view's width.
                drawRoundRect(
                    0f,
                    0f,
                    this@TimerIndicatorView.width.toFloat() * (progress / maxValue),
                    this@TimerIndicatorView.height,
                    cornerRadius,
                    cornerRadius,
                    activePaint
                )
            }
        }
    }

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int
    ) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Расчёт высоты
        var expectedHeight: Int = height.roundToInt() + paddingTop + paddingBottom

        // Корректировка по переданным спецификациям
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        // Корректировка
        expectedHeight = when (heightMode) {
            // AT_MOST caps the desired height, e.g. a desired 12 against AT_MOST 8 gives 8.
            // EXACTLY uses the given size. Width is taken from the spec size in every mode, so
            // under UNSPECIFIED it can be 0.
            MeasureSpec.AT_MOST -> expectedHeight.coerceAtMost(heightSize)
            MeasureSpec.UNSPECIFIED -> expectedHeight
            else -> heightSize.coerceAtLeast(0)
        }

        setMeasuredDimension(
            MeasureSpec.getSize(widthMeasureSpec),
            expectedHeight
        )
    }

    /**
     * Запустить таймер
     *
     * @param time время работы таймера
     * @param onEndListener Обработчик завершения
     */
    fun startTimer(
        time: Long,
        onEndListener: (Animator) -> Unit
    ) {
        // A time of zero or less keeps the previous maxValue (100 at first) as the target while
        // the duration is clamped to 0, so the bar jumps straight to full.
        if (time > 0f) {
            maxValue = time.toFloat()
        }

        // Assigning a new animator drops the reference to any running one; only the latest
        // animator can be reached by cancelTimer.
        animator = ValueAnimator.ofFloat(0f, maxValue).apply {
            duration = time.coerceAtLeast(0L)
            addUpdateListener {
                val value = it.animatedValue as Float
                // значения только 0..maxValue
                if (value in 0f..maxValue) {
                    progress = value
                }
                // Redraws on every frame, even when the value fell outside the range and progress
                // stayed unchanged.
                invalidate()
            }
            addListener(
                EndCallbackListener(onEndListener)
            )
            start()
        }
    }

    fun setCornersRounded(
        value: Boolean
    ) {
        cornersRounded = value
        cornerRadius = if (value) {
            resources.getDimension(R.dimen.ebssdk_timer_radius)
        } else {
            0f
        }

        invalidate()
    }

    override fun applyDesign(
        design: CryptoSdkDesign
    ) {
        cornersRounded = design.timerCornersRounded

        cornerRadius = if (cornersRounded) {
            resources.getDimension(R.dimen.ebssdk_timer_radius)
        } else {
            0f
        }

        invalidate()

        activeColor = ContextCompat.getColor(context, design.timerActiveColor)
        activePaint.color = activeColor
    }

    fun cancelTimer() {
        animator?.apply {
            // Listeners are removed first because cancel also fires onAnimationEnd, which would
            // otherwise invoke the caller's end listener.
            removeAllListeners()
            cancel()
        }

        animator = null
    }

    /**
     * Runs after all the property initializers above, so the theme values replace the resource
     * defaults for activeColor and cornerRadius.
     */
    init {
        setActiveColor(context.getThemeColor(R.attr.ebssdkActiveTimerColor))
        setCornersRounded(context.hasThemeFlag(R.attr.ebssdkTimerCornersRounded))
    }

    /**
     * Forwards only onAnimationEnd to the callback, passing along the finished animator; start,
     * cancel and repeat are ignored.
     */
    private class EndCallbackListener(
        private val callback: (Animator) -> Unit
    ) : Animator.AnimatorListener {

        override fun onAnimationStart(animation: Animator) = Unit

        override fun onAnimationEnd(animation: Animator) {
            callback.invoke(animation)
        }

        override fun onAnimationCancel(animation: Animator) = Unit

        override fun onAnimationRepeat(animation: Animator) = Unit
    }
}
