/*
 * Progress bar that swaps in the VIP drawable and starts an enlarge animation when
 * FakturaApp.isAvailableCustomProgressbar() returns true at construction. Otherwise it behaves as
 * a plain ProgressBar. All four constructors make the same check, so this holds however the view
 * is created.
 */
package ru.taltavia.faktura.multibank.model.forms

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ProgressBar

import androidx.core.content.res.ResourcesCompat

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.util.FakturaApp

class VipProgressBar : ProgressBar {

    private var mEnlargeAnimation: Animation? = null

    constructor(context: Context?) : super(context) {
        if (FakturaApp.isAvailableCustomProgressbar()) {
            setVipLoader()
        }
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        if (FakturaApp.isAvailableCustomProgressbar()) {
            setVipLoader()
        }
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        if (FakturaApp.isAvailableCustomProgressbar()) {
            setVipLoader()
        }
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        if (FakturaApp.isAvailableCustomProgressbar()) {
            setVipLoader()
        }
    }

    /**
     * The same drawable resource serves both indeterminate and determinate modes, so the look does
     * not depend on which mode is set.
     */
    private fun setVipLoader() {
        setIndeterminateDrawableTiled(ResourcesCompat.getDrawable(resources, R.drawable.ic_vip_progress_bar, null))
        this.progressDrawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_vip_progress_bar, null)

        // The animation starts on the whole view at once, and the field only keeps a reference to
        // it.
        mEnlargeAnimation = AnimationUtils.loadAnimation(context, R.anim.enlarge_vip_progress).also {
            this.startAnimation(it)
        }
    }

}
