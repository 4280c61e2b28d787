/*
 * Runs the location permission flow on the main page. requestPermissionLocation checks login flags
 * saved in preferences and shows an onboarding dialog; the dialog's allow button launches the
 * system request and records the start time. The launcher's callback logs the outcome, and on
 * grant saves a flag and opens MoreSecurityFragment. On denial it uses the recorded time to tell a
 * shown prompt from a "don't ask again" refusal and then opens the permission settings. The
 * launcher is registered in the constructor, so the helper must be built before the fragment is
 * created, or AndroidX rejects the registration.
 */
package ru.taltavia.faktura.multibank.ui.fragment.main_page_fragment

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import java.util.Calendar
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.model.PermissionType
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment
import ru.taltavia.faktura.multibank.ui.fragment.MoreSecurityFragment
import ru.taltavia.faktura.multibank.ui.fragment.PinCodeFragment
import ru.taltavia.faktura.multibank.ui.fragment.onboarding.OnBoardingDialog
import ru.taltavia.faktura.multibank.util.ActionUtils
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.multibank.util.analytics.PermissionAnalyticEvent
import ru.taltavia.faktura.multibank.util.permissions.PermissionUtils

class RequestGeoPermissionHelper(
        private val mainPageFragment: MainPageFragment
) {
    /**
     * Epoch milliseconds from the last allow tap; null until then and never reset, read only by
     * isUserChooseDontAskAgain.
     */
    private var timeStartRequestPermission: Long? = null

    val requestPermissionLauncher: ActivityResultLauncher<String> =
            mainPageFragment.registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                PermissionAnalyticEvent.sendPermissionEvent(
                        arrayOf(PermissionType.GEO.manifestPermission),
                        intArrayOf(if (isGranted) PackageManager.PERMISSION_GRANTED
                        else PackageManager.PERMISSION_DENIED),
                        mainPageFragment.analyticsFragmentName
                )
                // An ordinary denial that took 500 ms or more ends here with no further action.
                if (isGranted) {
                    FakturaApp.getPrefs().edit()
                            .putBoolean("main_page_fragment_already_took_geo", true)
                            .apply()
                    mainPageFragment.innerClick(MoreSecurityFragment.newInstance())
                } else if (isUserChooseDontAskAgain()) {
                    ActionUtils.goToPermissionSettings(mainPageFragment.activity,
                            mainPageFragment, PermissionType.GEO.requestPermission, false)
                }
            }

    /**
     * Each login flag is cleared only when the dialog is shown for it, so one login shows it at
     * most once per flag; an unmatched flag stays set and is checked again on the next call.
     */
    fun requestPermissionLocation() {
        val prefs = FakturaApp.getPrefs()
        if (prefs.getBoolean(PinCodeFragment.HAS_LOGGED_BY_PIN_KEY, false)
                && PermissionUtils.isNeedAskTakePermission(PermissionType.GEO)) {
            showLocationOnboarding()
            prefs.edit().putBoolean(PinCodeFragment.HAS_LOGGED_BY_PIN_KEY, false).apply()
        }
        // For a password login, the dialog shows either when settings need not be shown, or when
        // they must but the permission still needs asking.
        if (prefs.getBoolean("login_fragment_has_logged_login", false)
                && !PermissionUtils.isNeedShowSettings()) {
            showLocationOnboarding()
            prefs.edit().putBoolean("login_fragment_has_logged_login", false).apply()
        } else if (prefs.getBoolean("login_fragment_has_logged_login", false)
                && PermissionUtils.isNeedAskTakePermission(PermissionType.GEO)) {
            showLocationOnboarding()
            prefs.edit().putBoolean("login_fragment_has_logged_login", false).apply()
        }
    }

    private fun showLocationOnboarding() {
        val geoPermission = PermissionType.GEO

        val locDialog: OnBoardingDialog = OnBoardingDialog.newInstance(
                geoPermission.drawable,
                geoPermission.title,
                geoPermission.text,
                R.string.allow, object : OnBoardingDialog.Callback {
            override fun clickButton() {
                Analytics.logEventWithInfo("click_allow_permission", "GEO")
                // The time is recorded right after launch; if the result returns 300 ms later, 300
                // < 500 counts as "don't ask again".
                requestPermissionLauncher.launch(geoPermission.manifestPermission)
                val date = Calendar.getInstance().time
                timeStartRequestPermission = date.time
            }
        })
        // Refusing in the onboarding dialog only logs; no system request is made.
        locDialog.forbidListener = {
            Analytics.logEventWithInfo("click_forbid_permission", "GEO")
        }
        // parentFragmentManager throws when the fragment is not attached, so the dialog is skipped
        // then.
        if (mainPageFragment.isAdded) {
            locDialog.show(mainPageFragment.parentFragmentManager, geoPermission.name)
        }
        // The suggestion date and count are saved even when the dialog was skipped above.
        PermissionUtils.saveDateWhenSuggestTakePermission(geoPermission)
        PermissionUtils.saveTimesWhenSuggestTakePermission(geoPermission)
    }

    // a result arriving within 500 ms means the system did not show the dialog ("don't ask again")
    fun isUserChooseDontAskAgain(): Boolean {
        // Without an earlier allow tap in this helper instance, the result is always false.
        if (timeStartRequestPermission != null) {
            val dateEndRequestPermission = Calendar.getInstance().time
            val timesEndRequestPermission = dateEndRequestPermission.time

            return timesEndRequestPermission - timeStartRequestPermission!! < 500L
        }
        return false
    }
}
