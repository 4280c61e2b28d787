/*
 * Collects device, app and key details into login request parameters, either by appending them
 * onto a Request or by building a string map. addConstantAppInfo generates the key pair, reads and
 * Base64-encodes its public key, adds fixed app identifiers and the build serial, then calls
 * addVariableAppInfo for the hardware and OS fields. getParameters builds the same kind of fields
 * as strings, and it uses two feature toggles and the session's instance id to decide whether the
 * device id and public key go in. Location and screen values come from separate getters that
 * return their own maps.
 */
package ru.taltavia.faktura.multibank.api.datadroid

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.Base64

import ru.taltavia.faktura.multibank.api.push.PushRegisterHelper
import ru.taltavia.faktura.multibank.datamanager.KeyStoreGeneration
import ru.taltavia.faktura.multibank.datamanager.Session
import ru.taltavia.faktura.multibank.ui.feature_toggle.FeatureToggleHelper
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.Metrics
import ru.taltavia.faktura.multibank.util.SystemInformation
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.network.exception.DataException
import ru.taltavia.faktura.network.request.Request
import ru.taltavia.faktura.security.KeyStoreClient
import ru.taltavia.faktura.utils.CoreApp

object LoginParametersHelper {

    /**
     * Last fallback for the device name, used only when every settings source and Build.MODEL are
     * null or empty.
     */
    private const val UNKNOWN_DEVICE_NAME = "UNKNOWN_DEVICE_NAME"

    /**
     * Any exception from key generation, encoding or appending is recorded, printed and rethrown
     * as DataException with KEY_GENERATION_ERROR, even when the failing step is unrelated to keys.
     */
    @JvmStatic
    @Throws(DataException::class)
    fun addConstantAppInfo(request: Request) {
        try {
            val context = CoreApp.getAppContext()

            KeyStoreGeneration.generate()
            val publicKey = Base64.encodeToString(KeyStoreClient.getAppPublicKey().encoded, Base64.DEFAULT)

            Analytics.logEventWithInfo("ks_add_public_key", request.javaClass.simpleName)
            request.appendParameter("publicKey", publicKey)
            request.appendParameter("applicationId", "com.example.mobileapp")
            request.appendParameter("applicationStage", getApplicationStage())
            Analytics.logEventWithInfo("login_add_device_id", request.javaClass.simpleName)
            request.appendParameter("deviceId", SystemInformation.getBuildSerial(context))

            // The per-call device fields go through the same method callers can use alone, so both
            // entry points send an identical set of them.
            addVariableAppInfo(request)
        } catch (e: Exception) {
            FakturaApp.crashlytics.recordException(e)
            e.printStackTrace()
            throw DataException(KeyStoreClient.KEY_GENERATION_ERROR, e)
        }
    }

    /**
     * Has no exception handling, so failures reach the caller. Values keep their types (osVersion
     * as Long, the flags as Boolean), whereas getParameters converts them to strings.
     */
    @JvmStatic
    fun addVariableAppInfo(request: Request) {
        val context = CoreApp.getAppContext()

        request.appendParameter("applicationCode", FakturaApp.getApplicationCode())
        request.appendParameter("deviceType", "android")
        val deviceAndroidId = SystemInformation.getDeviceAndroidId(context)
        // TextUtils.isEmpty treats null as empty, so both a null and a blank Android id become
        // "unknown".
        request.appendParameter("osId", if (TextUtils.isEmpty(deviceAndroidId)) "unknown" else deviceAndroidId)
        request.appendParameter("osVersion", Build.VERSION.SDK_INT.toLong())
        request.appendParameter("vendor", Build.MANUFACTURER)
        request.appendParameter("model", Build.MODEL)
        request.appendParameter("deviceName", getDeviceNameCustomIfPossible())
        request.appendParameter("buildBrand", Build.BRAND)
        request.appendParameter("buildDevice", Build.DEVICE)
        request.appendParameter("buildDisplay", Build.DISPLAY)
        request.appendParameter("buildFingerprint", Build.FINGERPRINT)
        request.appendParameter("wifiMacAddress", SystemInformation.getDeviceMacAddress(context))
        request.appendParameter("imei", SystemInformation.getDeviceInternationalMobileEquipmentIdentity(context))
        request.appendParameter("hasHceModule", SystemInformation.isHceAvailable(context))
        request.appendParameter("root", SystemInformation.checkDeviceIsRooted())
        request.appendParameter("pushEnabled", PushRegisterHelper.pushEnabled(context))
    }

    /**
     * With a toggle on, its fields are sent only while the session has no instance id. For
     * example, with isDisableAlwaysSendPublicKeyOnLogin on and an instance id stored, publicKey is
     * left out. With a toggle off, its fields are always added.
     */
    fun getParameters(): HashMap<String, String> {
        val parameters = HashMap<String, String>()
        val context = CoreApp.getAppContext()
        if (FeatureToggleHelper.isDisableAlwaysSendDeviceId) {
            if (TextUtils.isEmpty(Session.getInstanceId())) {
                addDeviceIdAndOthers(parameters, context)
            }
        } else {
            addDeviceIdAndOthers(parameters, context)
        }
        if (FeatureToggleHelper.isDisableAlwaysSendPublicKeyOnLogin) {
            if (TextUtils.isEmpty(Session.getInstanceId())) {
                addPublicKey(parameters)
            }
        } else {
            addPublicKey(parameters)
        }
        // instanceId is included only when it is non-empty, so the server sees no empty value.
        if (!TextUtils.isEmpty(Session.getInstanceId())) {
            parameters["instanceId"] = Session.getInstanceId()
        }
        parameters["applicationCode"] = FakturaApp.getApplicationCode()
        parameters["deviceType"] = "android"
        var deviceAndroidId = SystemInformation.getDeviceAndroidId(context)
        if (TextUtils.isEmpty(deviceAndroidId)) {
            deviceAndroidId = "unknown"
        }
        parameters["osId"] = deviceAndroidId
        // Stored as a decimal string, for example SDK level 33 becomes "33".
        parameters["osVersion"] = Build.VERSION.SDK_INT.toString()
        parameters["vendor"] = Build.MANUFACTURER
        parameters["model"] = Build.MODEL
        parameters["deviceName"] = getDeviceNameCustomIfPossible()
        parameters["buildBrand"] = Build.BRAND
        parameters["buildDevice"] = Build.DEVICE
        parameters["buildDisplay"] = Build.DISPLAY
        parameters["buildFingerprint"] = Build.FINGERPRINT
        parameters["wifiMacAddress"] = SystemInformation.getDeviceMacAddress(context)
        parameters["imei"] = SystemInformation.getDeviceInternationalMobileEquipmentIdentity(context)
        parameters["hasHceModule"] = SystemInformation.isHceAvailable(context).toString()
        parameters["root"] = SystemInformation.checkDeviceIsRooted().toString()
        parameters["pushEnabled"] = PushRegisterHelper.pushEnabled(context).toString()
        return parameters
    }

    /**
     * Key generation errors are not caught here, so they propagate out of getParameters, unlike
     * failures in addDeviceIdAndOthers.
     */
    @JvmStatic
    private fun addPublicKey(parameters: HashMap<String, String>) {
        val publicKey = generatePublicKey()
        Analytics.logEventWithInfo("ks_add_public_key", info)
        parameters["publicKey"] = publicKey
    }

    /**
     * Failures are recorded and swallowed, and entries put before the failing step stay in the
     * map. For example, if getBuildSerial throws, applicationId and applicationStage remain but
     * deviceId is absent.
     */
    @JvmStatic
    private fun addDeviceIdAndOthers(parameters: HashMap<String, String>, context: Context) {
        try {
            parameters["applicationId"] = "com.example.mobileapp"
            parameters["applicationStage"] = getApplicationStage()
            Analytics.logEventWithInfo("login_add_device_id", info)
            parameters["deviceId"] = SystemInformation.getBuildSerial(context)
        } catch (e: Exception) {
            FakturaApp.crashlytics.recordException(e)
            e.printStackTrace()
        }
    }

    /**
     * Analytics tag that tells whether the session already had an instance id when the event was
     * logged.
     */
    private val info: String
        get() {
            return if (TextUtils.isEmpty(Session.getInstanceId())) {
                "empty instanceId"
            } else {
                "have instanceId"
            }
        }

    /**
     * Generation runs before the public key is read. Base64.DEFAULT wraps its output with line
     * breaks, so the returned string includes newline characters.
     */
    @JvmStatic
    fun generatePublicKey(): String {
        KeyStoreGeneration.generate()

        return Base64.encodeToString(KeyStoreClient.getAppPublicKey().encoded, Base64.DEFAULT)
    }

    /**
     * Tries several settings sources in priority order, and the first non-empty value wins. The
     * log string records which sources returned non-null. For example, if Secure bluetooth_name is
     * null, System bluetooth_name is "x" and System device_name is "y", the log is "23" and the
     * name is "x".
     */
    private fun getDeviceNameCustomIfPossible(): String {
        val contentResolver = FakturaApp.getContext().contentResolver
        var productName: String? = null
        var log = ""
        // Чтение bluetooth_name может быть запрещено (SecurityException)
        try {
            productName = Settings.Secure.getString(contentResolver, "bluetooth_name")
            if (productName != null) {
                log += "1"
            }
        } catch (ignored: SecurityException) {
            // Global device_name is consulted only when reading the Secure value throws, and only
            // on API 25 or higher.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                productName = Settings.Global.getString(contentResolver, "device_name")
                if (productName != null) {
                    log += "1"
                }
            }
        }
        // Later sources are always read so the log is complete, but they replace the name only
        // while it is still null or empty.
        var tmp = Settings.System.getString(contentResolver, "bluetooth_name")
        if (tmp != null) {
            log += "2"
            if (productName == null || productName.isEmpty()) {
                productName = tmp
            }
        }
        tmp = Settings.System.getString(contentResolver, "device_name")
        if (tmp != null) {
            log += "3"
            if (productName == null || productName.isEmpty()) {
                productName = tmp
            }
        }
        tmp = Settings.Secure.getString(contentResolver, "lock_screen_owner_info")
        if (tmp != null) {
            log += "4"
            if (productName == null || productName.isEmpty()) {
                productName = tmp
            }
        }
        // The event name encodes which sources answered, for example device_name_ with no suffix
        // when none did.
        Analytics.logEvent("device_name_$log")
        // Falls back from the settings name to Build.MODEL, then to the constant.
        return if (!productName.isNullOrEmpty()) {
            productName
        } else if (!Build.MODEL.isNullOrEmpty()) {
            Build.MODEL
        } else {
            UNKNOWN_DEVICE_NAME
        }
    }

    /**
     * Returns an empty map when no last known location exists, so callers can merge it without a
     * null check.
     */
    fun getLocationParameters(): Map<String, String> {
        val parameters = HashMap<String, String>()
        val location = FakturaApp.getLastKnownLocation()
        if (location != null) {
            parameters["latitude"] = location.latitude.toString()
            parameters["longitude"] = location.longitude.toString()
            parameters["accuracy"] = location.accuracy.toString()
        }
        return parameters
    }

    /**
     * All three metrics are converted to strings so the map fits the same String-to-String form as
     * the login parameters.
     */
    fun getScreenParameters(): Map<String, String> {
        val parameters = HashMap<String, String>()
        parameters["colorDepth"] = Metrics.getColorDepth().toString()
        parameters["screenHeight"] = Metrics.getDisplayHeight().toString()
        parameters["screenWidth"] = Metrics.getDisplayWidth().toString()
        return parameters
    }

    /**
     * Always "production"; this value fills applicationStage in both the Request and the map
     * paths.
     */
    private fun getApplicationStage(): String {
        return "production"
    }
}
