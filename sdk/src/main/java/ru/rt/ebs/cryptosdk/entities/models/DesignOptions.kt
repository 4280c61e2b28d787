package ru.rt.ebs.cryptosdk.entities.models

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.StyleRes

/**
 * How the verification's screens look.
 */
sealed class DesignOptions

/** The SDK's own theme. */
object DefaultDesignOptions : DesignOptions()

/** A theme of the app that sets the SDK's theme attributes (ebssdk*). */
class ThemeDesignOptions private constructor(@StyleRes val theme: Int) : DesignOptions() {
    class Builder {
        @StyleRes
        private var theme: Int = 0

        fun theme(@StyleRes theme: Int): Builder = apply { this.theme = theme }

        fun build(): ThemeDesignOptions = ThemeDesignOptions(theme)
    }
}

/** Colours and flags given one by one. */
class CustomDesignOptions(val cryptoSdkDesign: CryptoSdkDesign) : DesignOptions()

/** Resources of a custom design. */
class CryptoSdkDesign(
    @ColorRes val headerBackgroundColor: Int,
    @ColorRes val headerTextColor: Int,
    val headerElevationEnabled: Boolean,
    @ColorRes val dataProcessingDotsColor: Int,
    @ColorRes val timerActiveColor: Int,
    val timerCornersRounded: Boolean,
    @ColorRes val frameActiveColor: Int,
    @DimenRes val frameRadius: Int,
)
