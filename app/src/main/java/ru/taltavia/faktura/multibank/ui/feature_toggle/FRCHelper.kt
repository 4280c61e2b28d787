/*
 * Holds remote key names and maps a FeatureFlag to a boolean read through getBooleanFromRemote.
 */
package ru.taltavia.faktura.multibank.ui.feature_toggle

import ru.taltavia.faktura.multibank.util.getBooleanFromRemote

object FRCHelper {

    const val ZERO_STORY_URL_KEY = "zero_story_background_url_key"

    const val DEPOSIT_BACKGROUND_URL = "deposit_background_url"

    const val SHOULD_SHOW_NOTIFICATION_ANIMATION = "should_show_notification_animation"

    /**
     * The key is the lowercase enum name, so SHOW_ZERO_STORY is read as "show_zero_story".
     */
    fun getFeatureValue(featureName: FeatureFlag): Boolean {
        return getBooleanFromRemote(featureName.name.lowercase())
    }
}
