/*
 * Builds and sends analytics events for dialog fragments. On dismissal it reports a "click"
 * action, unless the subclass says it sends its own actions through sendAnalyticsDialogEvent. Each
 * event is named after the dialog class and carries the action flag plus a nested bundle keyed by
 * the host name. That bundle holds the message, title, last fragment, host info and seconds open
 * since the latest onStart. Calling isPush before showing marks the dialog as a push dialog, which
 * changes the host-name fallback and fills the last fragment.
 */
package ru.taltavia.faktura.multibank.ui.dialog

import android.content.DialogInterface
import android.os.Bundle

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import java.util.Calendar

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.model.DialogAnalyticsEvent
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment
import ru.taltavia.faktura.multibank.ui.fragment.PaymentFragment
import ru.taltavia.faktura.multibank.util.TimeUtils
import ru.taltavia.faktura.multibank.util.analytics.Analytics

/**
 * Base class for dialogs that send analytics events.
 *
 * let:
 *    - (ClassA1)[BaseFragment] host Fragment which shows [BaseAnalyticDialog] (Fragment)
 *    - [BaseAnalyticDialog] extends [Fragment]
 *    - (ClassD1)[ClassA1]`: [BaseAnalyticDialog]` - some Dialog which extends [BaseAnalyticDialog]
 *
 * if need to send analytics data from some DialogFragment e.g. ClassD1 you must call [sendAnalyticsDialogEvent] from the ClassD1
 *
 */
abstract class BaseAnalyticDialog : DialogFragment() {

    /**
     * Only ever set to true, by isPush(), and never reset.
     */
    private var isPush: Boolean = false
    private var timeStartDialog: Long? = null

    abstract fun isCustomAnalyticsAction(): Boolean

    fun isPush() {
        isPush = true
    }

    override fun onStart() {
        timeStartDialog = Calendar.getInstance().timeInMillis
        super.onStart()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Subclasses returning true must call sendAnalyticsDialogEvent themselves. Otherwise every
        // dismissal reports "click", whatever caused it.
        if (!isCustomAnalyticsAction()) {
            sendAnalyticsDialogEvent("click")
        }
        super.onDismiss(dialog)
    }

    protected fun sendAnalyticsDialogEvent(action: String) {
        val dialogAnalyticsEvent = getDialogAnalyticsEvent()
        Analytics.sendAnalyticsEvent(
            dialogAnalyticsEvent.dialogName,
            createAnalyticsBundle(action, dialogAnalyticsEvent)
        )
    }

    /**
     * Order of checks: a PaymentFragment target reports its analyticsScreenName, and any other
     * target its class name. With no target, a push dialog reports "push dialog", and anything
     * else gets R.string.empty. A push dialog that has a target therefore reports the target.
     */
    protected open fun getHostFragmentName(): String = when {
        targetFragment is PaymentFragment -> (targetFragment as PaymentFragment).analyticsScreenName
        targetFragment != null -> targetFragment?.javaClass?.simpleName.orEmpty()
        isPush -> "push dialog"
        else -> getString(R.string.empty)
    }

    open fun getTitleAnalytics(): String {
        return getString(R.string.empty)
    }

    open fun getTextAnalytics(): String {
        return getString(R.string.empty)
    }

    /**
     * Only push dialogs get lastFragment from getLastFragment(); all others carry null, which is
     * still put under "last_fragment".
     */
    private fun getDialogAnalyticsEvent(): DialogAnalyticsEvent {
        return DialogAnalyticsEvent(
            fragmentName = getHostFragmentName(),
            dialogName = javaClass.simpleName,
            title = getTitleAnalytics(),
            _message = getTextAnalytics(),
            timeStart = timeStartDialog,
            lastFragment = if (isPush) getLastFragment() else null
        )
    }

    private fun createAnalyticsBundle(action: String, dialogAnalyticsEvent: DialogAnalyticsEvent): Bundle {
        val bundle = Bundle().also {
            it.putString("message", dialogAnalyticsEvent.getMessage())
            it.putString("last_fragment", dialogAnalyticsEvent.lastFragment)
            it.putString("title", dialogAnalyticsEvent.title)
            (targetFragment as? BaseFragment)?.let { fragment -> it.putBundle("info", fragment.bundleInfo) }
            it.putString(
                "time_life_sec",
                TimeUtils.differenceSec(dialogAnalyticsEvent.timeStart, Calendar.getInstance().timeInMillis)
            )
        }
        return Bundle().also {
            it.putBoolean(action, true)
            it.putBundle(dialogAnalyticsEvent.fragmentName, bundle)
        }
    }

    /**
     * Push dialogs that do not override this report an empty string.
     */
    open fun getLastFragment(): String {
        return ""
    }
}
