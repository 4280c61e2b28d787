/*
 * Wraps RegisterHelper for push setup. It checks whether push services are present, and shows a
 * resolution dialog or logs an error when they are not. It also obtains a registration id and
 * keeps it in the keys preferences. Push counts as enabled only when FakturaApp.isAppGallery is
 * false, DISABLE_PUSHES is unset and services are available. A failed registration sets
 * DISABLE_PUSHES, so later pushEnabled calls return false. Local notifications go through
 * PushListenerService, and only after services are confirmed available.
 */
package ru.taltavia.faktura.multibank.api.push

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.network.exception.ConnectionException
import ru.taltavia.faktura.pushservices.RegisterHelper
import ru.taltavia.faktura.utils.FakturaLog

object PushRegisterHelper {
    private val TAG = PushRegisterHelper::class.java.simpleName
    private const val PLAY_SERVICES_RESOLUTION_REQUEST = 9000

    const val DISABLE_PUSHES = "disable_pushes"
    const val TEST_PUSH_ENABLED_KEY = "test_pek"

    private const val REGULAR_REG_ID = "regular_reg_id"

    private val registerHelper = RegisterHelper()

    /**
     * Shows the fixed local notification text only when a bank is selected and that bank allows
     * notification registration; a null context does nothing.
     */
    @JvmStatic
    fun sendLocalNotification(context: Context?) {
        val bankInfo = BanksHelper.getSelectedBank()
        if (context != null && bankInfo != null && bankInfo.mayRegisterForNotifications()) {
            val ctx = FakturaApp.getContext()
            // Availability is checked against the application context, while the text and the
            // notification use the caller's context.
            if (checkPushServicesAvailable(ctx)) {
                val text: String = context.getString(R.string.local_notification_text)
                PushListenerService.sendLocalNotification(context, text, null)
            }
        }
    }

    @JvmStatic
    fun sendLocalNotification(context: Context?, @StringRes stringRes: Int) {
        if (context != null) {
            val ctx = FakturaApp.getContext()
            if (checkPushServicesAvailable(ctx)) {
                val text: String = context.getString(stringRes)
                PushListenerService.sendLocalNotification(context, text, null)
            }
        }
    }

    @JvmStatic
    fun checkPlayServices(activity: Activity?): Boolean {
        if (activity == null) return false
        val checkResult = registerHelper.checkPlayServices(activity, PLAY_SERVICES_RESOLUTION_REQUEST)
        return if (!checkResult.result) {
            if (checkResult.isRuStore) {
                // Nothing is shown when dialogFields is null.
                checkResult.dialogFields?.let { fields ->
                    SimpleDialogFragment.createBuilder(activity as FragmentActivity)
                        .setTitle(fields.title)
                        .setMessage(fields.message)
                        .setPositiveButtonText(R.string.ok)
                        .setNegativeButtonText(R.string.empty_string)
                        .setTargetFragment(null, -1)
                        .show()
                }
            } else {
                if (checkResult.dialog != null) {
                    checkResult.dialog?.show()
                } else {
                    FakturaLog.e(TAG, "This device is not supported.")
                    Analytics.logEvent("gps_not_supported")
                }
            }
            false
        } else {
            true
        }
    }

    @JvmStatic
    fun checkSystemForPush() {
        registerHelper.checkSystemForPush(FakturaApp.getContext())
    }

    @JvmStatic
    fun pushEnabled(context: Context): Boolean {
        val isAppGallery: Boolean = FakturaApp.isAppGallery
        return !isAppGallery && !FakturaApp.getPrefs().getBoolean(DISABLE_PUSHES, false) &&
            checkPushServicesAvailable(context)
    }


    @JvmStatic
    fun checkPushServicesAvailable(context: Context): Boolean = registerHelper.checkPushServicesAvailable(context)

    @JvmStatic
    @Throws(ConnectionException::class)
    fun register(): String {
        return try {
            registerHelper.register()
        } catch (e: Exception) {
            FakturaApp.crashlytics.recordException(e)
            FakturaLog.e(TAG, "Error :" + e.message)
            FakturaApp.crashlytics.recordException(e)
            logPushesDisabled()
            FakturaApp.getPrefs().edit()
                .putBoolean(DISABLE_PUSHES, true)
                .apply()
            throw ConnectionException(R.string.get_registration_id_error, e)
        }?.also {
            FakturaLog.d(TAG, "Device registered, registration ID=$it")
        } ?: run {
            FakturaApp.crashlytics
                .recordException(RuntimeException("Error DROID-10274 : result == null ..."))
            logPushesDisabled()
            FakturaApp.getPrefs().edit().putBoolean(DISABLE_PUSHES, true).apply()
            throw ConnectionException(R.string.get_registration_id_error, null)
        }
    }

    @JvmStatic
    fun storeRegistrationId(regId: String?) {
        FakturaApp.getKeysPrefs().edit().putString(REGULAR_REG_ID, regId).apply()
    }

    @JvmStatic
    fun clearRegistrationId() {
        FakturaApp.getKeysPrefs().edit().remove(REGULAR_REG_ID).apply()
    }

    @JvmStatic
    val registrationId: String?
        get() {
            val registrationId =
                FakturaApp.getKeysPrefs().getString(REGULAR_REG_ID, null)
            return registrationId
        }

    /**
     * Sends the device manufacturer, board, model and current push-service availability to
     * analytics as confirm_dialog_pushes_disabled.
     */
    private fun logPushesDisabled() {
        val bundle = Bundle()
        bundle.putString("vendor", Build.MANUFACTURER)
        bundle.putString("model", Build.BOARD)
        bundle.putString("deviceName", Build.MODEL)
        bundle.putBoolean("pushEnable", checkPushServicesAvailable(FakturaApp.getContext()))
        Analytics.logEvent("confirm_dialog_pushes_disabled", bundle)
    }
}
