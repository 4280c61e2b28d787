/*
 * Adapts a no-argument callback to Animation.AnimationListener, running it only when the animation
 * ends and ignoring start and repeat events.
 */
package ru.rt.ebs.cryptosdk.presentation.customView

import android.view.animation.Animation

/**
 * Обработчик CallBack
 */
class CallbackAnimationListener(
    private val callback: () -> Unit
) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) = Unit

    override fun onAnimationEnd(animation: Animation) {
        callback.invoke()
    }

    override fun onAnimationRepeat(animation: Animation) = Unit
}
