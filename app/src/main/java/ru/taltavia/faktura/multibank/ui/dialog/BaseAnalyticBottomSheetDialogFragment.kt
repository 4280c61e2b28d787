/*
 * Sends an analytics event describing the bottom sheet whenever a subclass calls
 * sendAnalyticsDialogEvent. The event holds the dialog's class name, the target fragment's class
 * name, the title and text that the subclass supplies, and how long the sheet has been open since
 * the latest onStart. The event is named after the dialog class. Its bundle holds the action as a
 * true flag, plus a nested bundle keyed by the host fragment name.
 */
package ru.taltavia.faktura.multibank.ui.dialog

import android.os.Bundle

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import java.util.Calendar

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.model.DialogAnalyticsEvent
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment
import ru.taltavia.faktura.multibank.util.TimeUtils
import ru.taltavia.faktura.multibank.util.analytics.Analytics

/**
 * Base class for BottomSheetDialogFragments that send analytics events.
 *
 * if need to send analytics data from some subclass you must call [sendAnalyticsDialogEvent] from it
 *
 */
abstract class BaseAnalyticBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * Null until the first onStart, then reset on every onStart, so the reported lifetime counts
     * from the most recent start.
     */
    private var timeStartDialog: Long? = null

    override fun onStart() {
        timeStartDialog = Calendar.getInstance().timeInMillis
        super.onStart()
    }

    fun sendAnalyticsDialogEvent(action: String) {
        val dialogAnalyticsEvent = getDialogAnalyticsEvent()
        Analytics.sendAnalyticsEvent(
            dialogAnalyticsEvent.dialogName,
            createAnalyticsBundle(action, dialogAnalyticsEvent)
        )
    }

    private fun getDialogAnalyticsEvent(): DialogAnalyticsEvent =
        DialogAnalyticsEvent(
            fragmentName = getHostFragmentName(),
            dialogName = this::class.java.simpleName,
            title = getTitleAnalytics(),
            _message = getTextAnalytics(),
            timeStart = timeStartDialog
        )

    private fun getHostFragmentName(): String {
        // Empty when no target fragment is set, and that empty name then becomes the key of the
        // nested bundle.
        return targetFragment?.javaClass?.simpleName ?: ""
    }

    private fun createAnalyticsBundle(action: String, dialogAnalyticsEvent: DialogAnalyticsEvent): Bundle {
        val bundle = Bundle().also {
            it.putString("message", dialogAnalyticsEvent.getMessage())
            it.putString("title", dialogAnalyticsEvent.title)
            (targetFragment as? BaseFragment)?.let { fragment -> it.putBundle("info", fragment.bundleInfo) }
            it.putString(
                "time_life_sec",
                TimeUtils.differenceSec(
                    dialogAnalyticsEvent.timeStart,
                    Calendar.getInstance().timeInMillis
                )
            )
        }
        return Bundle().also {
            it.putBoolean(action, true)
            it.putBundle(dialogAnalyticsEvent.fragmentName, bundle)
        }
    }

    /**
     * Subclasses override this and getTextAnalytics to supply the reported title and text; both
     * default to R.string.empty.
     */
    open fun getTitleAnalytics(): String {
        return getString(R.string.empty)
    }

    open fun getTextAnalytics(): String {
        return getString(R.string.empty)
    }
}
