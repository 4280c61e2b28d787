/*
 * A vertical LinearLayout with bottom gravity that inflates the header layout into itself and
 * styles it in two passes. The init block reads background color, text color and an elevation flag
 * from theme attributes. applyDesign can later replace all three from a CryptoSdkDesign. Elevation
 * is either the fixed header dimension or zero, and headerElevationEnabled records which one is in
 * use. The cancel button's click handling is supplied from outside through setOnCancelListener.
 */
package ru.rt.ebs.cryptosdk.presentation.customView

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import ru.rt.ebs.cryptosdk.R
import ru.rt.ebs.cryptosdk.binding.ViewHeaderBinding
import ru.rt.ebs.cryptosdk.entities.models.CryptoSdkDesign
import ru.rt.ebs.cryptosdk.entities.models.ViewElement
import ru.rt.ebs.cryptosdk.recording.getThemeColorRes
import ru.rt.ebs.cryptosdk.recording.hasThemeFlag
import ru.rt.ebs.cryptosdk.view.extensions.setStateTextColor

internal class HeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr),
    ViewElement {

    /**
     * Declared before the init block, so the binding already exists when init tints the cancel
     * button.
     */
    private val viewBinding = ViewHeaderBinding.inflate(LayoutInflater.from(context), this)

    private var headerElevationEnabled: Boolean = false

    fun setOnCancelListener(
        listener: (View) -> Unit
    ) {
        viewBinding.viewBtnCancel.setOnClickListener(listener)
    }

    init {
        val backgroundColor = context.getThemeColorRes(R.attr.ebssdkHeaderBackgroundColor)
        val textColor = context.getThemeColorRes(R.attr.ebssdkHeaderTextColor)
        val elevation = context.hasThemeFlag(R.attr.ebssdkHeaderElevationEnabled)

        setHeaderElevationEnabled(elevation)

        setBackgroundColorRes(backgroundColor)
        viewBinding.viewBtnCancel.setStateTextColor(textColor)

        orientation = VERTICAL
        gravity = Gravity.BOTTOM
        // Lets children draw into the padding area instead of being clipped at its edge.
        clipToPadding = false
    }

    fun setHeaderElevationEnabled(
        value: Boolean
    ) {
        this.headerElevationEnabled = value

        elevation = if (value) {
            resources.getDimension(R.dimen.ebssdk_header_elevation)
        } else {
            0f
        }
    }

    override fun applyDesign(
        design: CryptoSdkDesign
    ) {
        // Repeats the elevation rule from setHeaderElevationEnabled, so a change to that rule has
        // to be made in both places.
        headerElevationEnabled = design.headerElevationEnabled

        elevation = if (headerElevationEnabled) {
            resources.getDimension(R.dimen.ebssdk_header_elevation)
        } else {
            0f
        }

        setBackgroundColor(
            ContextCompat.getColor(context, design.headerBackgroundColor)
        )

        viewBinding.viewBtnCancel.setStateTextColor(design.headerTextColor)
    }

    private fun setBackgroundColorRes(
        @ColorRes colorRes: Int
    ) {
        setBackgroundColor(
            ContextCompat.getColor(context, colorRes)
        )
    }
}
