/*
 * A singleton through which every public method ends in logEvent. logEvent drops events that
 * checkIsEnableToSentEvent rejects and renames the rest with getNameForEvent. It then hands each
 * event to FReport and to logEventToExternal. init has to run before events reach FReport; before
 * that they are still sent to AppMetrica when it is switched on.
 */
package ru.taltavia.faktura.multibank.util.analytics

import android.content.Context
import android.os.Bundle
import com.yandex.metrica.YandexMetrica
import ru.taltavia.faktura.multibank.util.FakturaApp

/**
 * Analytics events: each goes, under its dictionary name, to the package of user actions sent to
 * the bank ([FReport]) and, when a key is set, to AppMetrica.
 */
object Analytics {

    private const val INFO = "info"
    private const val ITEM_ID = "item_id"
    private const val SCREEN_NAME = "screen_name"
    private const val SCREEN_CATEGORY = "screen_category"
    private const val SCREEN_VIEW = "screen_view"
    private const val MESSAGE_LENGTH = "message_length"

    /**
     * Null until init, and the safe call skips FReport silently before then.
     */
    private var fReport: FReport? = null

    @JvmStatic
    fun init(context: Context) {
        fReport = FReport.getInstance(context)
    }

    @JvmStatic
    @JvmOverloads
    fun logEvent(eventName: String, bundle: Bundle? = null) {
        // The check is made on the name as the caller gave it, before renaming.
        if (!checkIsEnableToSentEvent(eventName)) return
        val name = getNameForEvent(eventName)
        fReport?.logEvent(name, bundle)
        logEventToExternal(name, bundle)
    }

    @JvmStatic
    fun logEventWithInfo(eventName: String, info: String?) {
        logEvent(eventName, Bundle().apply { putString(INFO, info) })
    }

    @JvmStatic
    fun sendAnalyticsEvent(eventName: String, bundle: Bundle?) {
        logEvent(eventName, bundle)
    }

    @JvmStatic
    fun logEventPush(eventName: String, info: String?) {
        logEventWithInfo(eventName, info)
    }

    @JvmStatic
    fun logEventPush(eventName: String, category: String?, info: String?) {
        logEvent(eventName, Bundle().apply {
            putString(SCREEN_CATEGORY, category)
            putString(INFO, info)
        })
    }

    @JvmStatic
    fun logEventPushWithParameter(eventName: String, parameterName: String, value: String?) {
        // An empty parameter name falls back to "item_id", so the value is never put under an
        // empty key.
        logEvent(eventName, Bundle().apply { putString(parameterName.ifEmpty { ITEM_ID }, value) })
    }

    /**
     * An event named by its parts, e.g. "push_PushActivate_view".
     */
    @JvmStatic
    fun mapLogEvent(vararg parts: String) {
        logEvent(parts.joinToString("_"))
    }

    @JvmStatic
    fun onScreenView(screenName: String, category: String?) {
        logEvent(SCREEN_VIEW, Bundle().apply {
            putString(SCREEN_NAME, screenName)
            putString(SCREEN_CATEGORY, category)
        })
    }

    @JvmStatic
    @JvmOverloads
    fun logScreen(screenName: String, bundle: Bundle? = null) {
        // The caller's bundle is copied, so adding screen_name does not change it; a null bundle
        // starts as an empty copy.
        val info = Bundle(bundle ?: Bundle.EMPTY)
        // The screen name is renamed through the dictionary here, and the screen_view event name
        // is renamed again inside logEvent.
        info.putString(SCREEN_NAME, getNameForEvent(screenName))
        logEvent(SCREEN_VIEW, info)
    }

    @JvmStatic
    fun logMessageLength(eventName: String, screenName: String, length: String) {
        logEvent(eventName, Bundle().apply {
            putString(SCREEN_NAME, screenName)
            putString(MESSAGE_LENGTH, length)
        })
    }

    /**
     * Sends the event to AppMetrica only, when it is switched on.
     */
    @JvmStatic
    fun logEventToExternal(eventName: String, bundle: Bundle?) {
        if (!FakturaApp.isEnableAppMetrica) return
        val attributes = HashMap<String, Any?>()
        // Every value is sent as its string form, and a null value stays null.
        bundle?.keySet()?.forEach { attributes[it] = bundle.get(it)?.toString() }
        YandexMetrica.reportEvent(eventName, attributes)
    }
}
