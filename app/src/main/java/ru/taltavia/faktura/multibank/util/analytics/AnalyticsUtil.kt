/*
 * Renames analytics events through a merged dictionary and decides, by event name, whether a
 * feature toggle lets an event be sent.
 */
package ru.taltavia.faktura.multibank.util.analytics

import ru.taltavia.faktura.multibank.ui.feature_toggle.FeatureToggleHelper
import ru.taltavia.faktura.multibank.util.analytics.dictionary.getChangePasswordEventMap
import ru.taltavia.faktura.multibank.util.analytics.dictionary.getThreeDsEventMap
import ru.taltavia.faktura.multibank.util.analytics.dictionary.getEbsEventMap
import ru.taltavia.faktura.multibank.util.analytics.dictionary.getGroupPaymentEventMap
import ru.taltavia.faktura.multibank.util.analytics.dictionary.getLoanDetailEventMap
import ru.taltavia.faktura.multibank.util.analytics.dictionary.getProductDetailEventMap
import ru.taltavia.faktura.multibank.util.analytics.dictionary.getScreenEventMap

/**
 * Built once; when keys repeat, the later map wins, so getThreeDsEventMap entries override all
 * earlier ones.
 */
val eventMap = getEbsEventMap() +
    getScreenEventMap() +
    getLoanDetailEventMap() +
    getProductDetailEventMap() +
    getGroupPaymentEventMap() +
    getChangePasswordEventMap() +
    getThreeDsEventMap()

fun getNameForEvent(eventName: String): String {
    // Names not in the dictionary are returned unchanged.
    return eventMap[eventName] ?: eventName
}

fun checkIsEnableToSentEvent(eventName: String): Boolean {
    // The first matching branch decides: "animation_dialog" follows the animation toggle, and
    // "click_view" is none of these, so it returns true.
    return when {
        eventName.contains("animation_") -> FeatureToggleHelper.isEnableAnimationAnalytic
        // Unlike "animation_", this match ignores case, so "Dialog_open" counts.
        eventName.contains("dialog", ignoreCase = true) -> FeatureToggleHelper.isEnableDialogAnalytic
        "click" == eventName -> FeatureToggleHelper.isEnableClickAnalytic
        else -> true
    }
}
