/*
 * Chooses one of 25 color resources at random and returns its string value trimmed and uppercased.
 * The view model uses this value as the color of a new template group.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.create_template_group_fragment

import android.content.Context

import java.util.Locale

import javax.inject.Singleton

import kotlin.random.Random

import ru.taltavia.faktura.multibank.R

/**
 * Picks a random template group color and returns it as an uppercase string
 * without its first three characters.
 */
@Singleton
object TemplateGroupColorMaker {

    /**
     * This must equal the size of colorList. nextInt's upper bound is exclusive, so 25 gives
     * indices 0..24. A larger value would throw IndexOutOfBoundsException, and a smaller one would
     * never pick the last colors.
     */
    private const val NUMBER_OF_COLORS = 25

    private val colorList = listOf(
        R.color.template_group_color_1,
        R.color.template_group_color_2,
        R.color.template_group_color_3,
        R.color.template_group_color_4,
        R.color.template_group_color_5,
        R.color.template_group_color_6,
        R.color.template_group_color_7,
        R.color.template_group_color_8,
        R.color.template_group_color_9,
        R.color.template_group_color_10,
        R.color.template_group_color_11,
        R.color.template_group_color_12,
        R.color.template_group_color_13,
        R.color.template_group_color_14,
        R.color.template_group_color_15,
        R.color.template_group_color_16,
        R.color.template_group_color_17,
        R.color.template_group_color_18,
        R.color.template_group_color_19,
        R.color.template_group_color_20,
        R.color.template_group_color_21,
        R.color.template_group_color_22,
        R.color.template_group_color_23,
        R.color.template_group_color_24,
        R.color.template_group_color_25
    )

    /**
     * getString reads the color resource as text, and substring(3) throws if that text is shorter
     * than three characters. Locale.ROOT keeps the uppercasing the same on every device locale.
     * For example, "xyzab12cd" becomes "AB12CD".
     */
    fun getRandomColor(context: Context): String {
        return context
            .resources
            .getString(colorList[Random.nextInt(0, NUMBER_OF_COLORS)])
            .substring(3)
            .uppercase(Locale.ROOT)
    }
}
