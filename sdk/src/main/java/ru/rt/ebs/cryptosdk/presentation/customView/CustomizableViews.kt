/*
 * Wraps five standard widgets (a text view, button, image view, linear layout and progress bar) so
 * each also implements ViewElement and can stand wherever one is expected. Every applyDesign here
 * returns Unit without reading the design. A TextureView subclass for the camera preview sits
 * beside them, without ViewElement.
 */
package ru.rt.ebs.cryptosdk.presentation.customView

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import ru.rt.ebs.cryptosdk.entities.models.CryptoSdkDesign
import ru.rt.ebs.cryptosdk.entities.models.ViewElement

// Views of the screens that a custom design may decorate; the design has no values for these
// kinds, so they keep the theme's look.

internal class CustomizableTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs), ViewElement {
    /**
     * The design is ignored, so calling this any number of times leaves the view as the theme and
     * layout set it.
     */
    override fun applyDesign(design: CryptoSdkDesign) = Unit
}

internal class CustomizableButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatButton(context, attrs), ViewElement {
    override fun applyDesign(design: CryptoSdkDesign) = Unit
}

internal class CustomizableImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs), ViewElement {
    override fun applyDesign(design: CryptoSdkDesign) = Unit
}

internal class CustomizableLinearLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs), ViewElement {
    override fun applyDesign(design: CryptoSdkDesign) = Unit
}

internal class CustomizableProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ProgressBar(context, attrs), ViewElement {
    /**
     * The same no-op, so the progress bar keeps its theme's look whatever design is passed.
     */
    override fun applyDesign(design: CryptoSdkDesign) = Unit
}

/** Surface the camera's preview is drawn on. */
class CameraPreview @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : TextureView(context, attrs)
