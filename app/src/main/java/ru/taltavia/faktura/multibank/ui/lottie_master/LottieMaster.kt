/*
 * Loads a fixed set of Lottie animations from raw resources, each looked up by its resource name,
 * and keeps every parsed composition in a shared companion field. preload calls
 * preloadExactAnimation once per entry of name_list. Each load finishes asynchronously: on success
 * it logs an analytics event, stores the composition through setComposition, then calls the
 * optional listener. On failure it only logs. The fields stay null until their load succeeds, so
 * readers must handle null.
 */
package ru.taltavia.faktura.multibank.ui.lottie_master

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.analytics.Analytics

class LottieMaster {
    companion object {
        const val LOGIN_MORNING_LOTTIE = "login_morning_lottie"
        const val LOGIN_DAY_LOTTIE = "login_day_lottie"
        const val LOGIN_EVENING_LOTTIE = "login_evening_lottie"

        /**
         * Each name must match both a raw resource file and a case in setComposition, or its
         * animation is never stored.
         */
        val name_list = listOf(
            LOGIN_MORNING_LOTTIE,
            LOGIN_DAY_LOTTIE,
            LOGIN_EVENING_LOTTIE,
            "rate_animation",
            "notification_lottie",
            "zoom_lottie"
        )

        var rateLottieComposition: LottieComposition? = null

        @JvmStatic
        var notificationLottieComposition: LottieComposition? = null

        @JvmStatic
        var zoomLottieComposition: LottieComposition? = null

        @JvmStatic
        var loginMorningLottieComposition: LottieComposition? = null

        @JvmStatic
        var loginDayLottieComposition: LottieComposition? = null

        @JvmStatic
        var loginEveningLottieComposition: LottieComposition? = null
    }

    fun preload() {
        for (name in name_list) {
            preloadExactAnimation(name)
        }
    }

    /**
     * The Boolean returned by listener is ignored, and listener is not called when loading fails.
     */
    fun preloadExactAnimation(name: String, listener: ((String) -> Boolean)? = null) {
        // Animations are looked up among raw resources by their name
        val resourceId = FakturaApp.getContext().resources.getIdentifier(
            name,
            "raw",
            FakturaApp.getContext().packageName
        )
        LottieCompositionFactory.fromRawRes(
            FakturaApp.getContext(),
            resourceId
        ).addListener { composition ->
            Analytics.logEventWithInfo("animation_use_default_animation", name)
            // Storing happens before listener runs, so the listener can already read the matching
            // field.
            setComposition(composition, name)
            listener?.invoke(name)
        }.addFailureListener { exception ->
            Analytics.logEventWithInfo("animation_row_not_found", name)
        }
    }

    private fun setComposition(composition: LottieComposition, name: String) {
        // A name with no case here is still loaded and reported to the listener, but its
        // composition is discarded.
        when (name) {
            "rate_animation" -> rateLottieComposition = composition
            "notification_lottie" -> notificationLottieComposition = composition
            "zoom_lottie" -> zoomLottieComposition = composition
            LOGIN_MORNING_LOTTIE -> loginMorningLottieComposition = composition
            LOGIN_DAY_LOTTIE -> loginDayLottieComposition = composition
            LOGIN_EVENING_LOTTIE -> loginEveningLottieComposition = composition
        }
    }
}
