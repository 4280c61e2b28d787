/*
 * Reads device, telephony, locale, display and CPU parameters and returns each one as a string.
 * Every property is a getter that runs again on each access. Each getter wraps its work in
 * try/catch and returns error on any exception instead of throwing. Null system values mostly
 * become empty. The telephony-based values return not_perm unless every phone-state permission is
 * granted. Nothing is cached, so repeated reads repeat the system calls, and each cpuInfo read
 * starts a new process.
 */
package ru.rt.ebs.cryptosdk.core.metadata.provider.device

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.view.WindowManager
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import ru.rt.ebs.cryptosdk.core.common.entities.extensions.getPhoneStatePermissions
import ru.rt.ebs.cryptosdk.core.common.entities.extensions.grantedAll

/**
 * Sets the buffer size of the reader for /proc/cpuinfo: 8 * 1024 = 8192 characters.
 */
private const val BYTE_IN_BUFFER_SIZE = 8 * 1024

/**
 * Uses the given Context for the content resolver, the system services and the resources.
 */
internal class DeviceParamsCollector(private val context: Context) : DeviceParamsSource {

    /** Выдает Product текущего устройства */
    override val product
        get() = try { Build.PRODUCT ?: "empty" } catch (e: Exception) { "error" }

    /** Выдает ANDROID_ID текущего устройства */
    override val deviceId
        get() = try {
            // Read through the context's content resolver, with no phone-state permission check.
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "empty"
        } catch (e: Exception) {
            "error"
        }

    /** Выдает название сети мобильного оператора текущего устройства */
    override val networkOperatorName
        get() = try {
            // Every permission from getPhoneStatePermissions must be granted. Otherwise not_perm
            // is returned without touching TelephonyManager.
            if (context.getPhoneStatePermissions().grantedAll()) {
                (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkOperatorName ?: "empty"
            } else "not_perm"
        } catch (e: Exception) {
            "error"
        }

    /** Выдает версию OC */
    override val osVersion
        get() = try { "Android ${Build.VERSION.RELEASE}" } catch (e: Exception) { "error" }

    /** Выдает дату и время */
    override val dateTime
        /**
         * The annotation only silences the lint warning. The pattern is formatted with the default
         * locale below.
         */
        @SuppressLint("SimpleDateFormat")
        get() = try {
            // Z prints the zone offset as +HHMM, so the result ends like .123+0300.
            val pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"
            val jdf = SimpleDateFormat(pattern, Locale.getDefault())
            // A new formatter is built on each read, so no SimpleDateFormat instance is shared
            // between callers.
            jdf.format(Calendar.getInstance().time)
        } catch (e: Exception) {
            "error"
        }

    /** Выдает производящую компанию устройства */
    override val manufacturer
        get() = try {
            Build.MANUFACTURER ?: "empty"
        } catch (e: Exception) {
            "error"
        }

    /** Выдает ИМЕЙ устройства */
    override val imei
        /**
         * Silences the HardwareIds lint for the device identifier read below.
         */
        @SuppressLint("HardwareIds")
        get() = try {
            // From API 26 (O) imei is read, and older versions use deviceId instead. A null from
            // either one gives empty.
            if (context.getPhoneStatePermissions().grantedAll()) {
                (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).let { tm ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) tm.imei else tm.deviceId
                } ?: "empty"
            } else "not_perm"
        } catch (e: Exception) {
            "error"
        }

    /** Выдает строку: Страна;Язык;Часовой пояс */
    override val localeAndTimeZone
        get() = try {
            // From API 24 (N) the first locale in the configuration's list is used. Older versions
            // read the single deprecated locale field.
            val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                context.resources.configuration.locales[0]
            } else {
                @Suppress("DEPRECATION")
                context.resources.configuration.locale
            }
            // The zone comes from the default Calendar rather than the configuration. displayName
            // is the long name in the default locale, so the result looks like RU;ru;Moscow
            // Standard Time, with any null part left blank.
            val timeZone = Calendar.getInstance().timeZone

            "${locale?.country ?: ""};${locale?.language ?: ""};${timeZone.displayName ?: ""}"

        } catch (e: Exception) {
            "error"
        }

    /** Выдает серийный номер текущего устройства */
    override val serial
        get() = try {
            // From API 26, Build.getSerial is used and requires the phone-state permissions.
            // Earlier versions read SERIAL without any permission check.
            if (Build.VERSION.SDK_INT > 25) {
                if (context.getPhoneStatePermissions().grantedAll()) {
                    Build.getSerial() ?: "empty"
                } else "not_perm"
            } else {
                // In this branch a null serial is reported as error, not empty.
                @Suppress("DEPRECATION")
                Build.SERIAL ?: "error"
            }
        } catch (e: Exception) {
            "error"
        }

    /** Выдает информацию о SIM-карте */
    override val simInfo
        get() = try {
            // Four SIM fields are joined with semicolons.
            if (context.getPhoneStatePermissions().grantedAll()) {
                (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).let {
                    // String templates write any null field as the text null, for example
                    // 25001;null;ru;null.
                    with(it) { "$simOperator;$simOperatorName;$simCountryIso;$simSerialNumber" }
                }
            } else "not_perm"
        } catch (e: Exception) {
            "error"
        }

    /** Выдает разрешение экрана */
    override val screenSize: String
        get() = try {
            // getRealSize fills the Point with the full display size in pixels, giving for example
            // 1080;2400.
            val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val point = Point()
            manager.defaultDisplay.getRealSize(point)
            "${point.x};${point.y}"
        } catch (e: Exception) {
            "error"
        }

    /** Выдает информацию о текущем микропроцессоре */
    override val cpuInfo
        get() = try {
            // Runs cat on /proc/cpuinfo as a child process and reads its whole output into memory.
            val inputStream = ProcessBuilder("/system/bin/cat", "/proc/cpuinfo").start().inputStream
            // The lines are searched first for Processor\t: and then for model name\t:, giving
            // empty if neither is found. findValueInLines keeps the text after the last colon with
            // its leading space, so Processor\t: ARMv8 yields " ARMv8".
            InputStreamReader(inputStream, Charsets.UTF_8).buffered(BYTE_IN_BUFFER_SIZE).use { it.readText() }
                .split("\n").toTypedArray()
                .let { lines ->
                    lines.findValueInLines("Processor\t:") ?: lines.findValueInLines("model name\t:") ?: "empty"
                }
        } catch (e: Exception) {
            "error"
        }


    /** Выдает текущее время в секундах */
    override val timestamp
        get() = try {
            (System.currentTimeMillis() / 1_000L).toString()
        } catch (e: Exception) {
            "error"
        }

    /** Выдает DPI */
    override val dpi
        get() = try {
            "${context.resources.displayMetrics.densityDpi} Dpi"
        } catch (e: Exception) {
            "error"
        }
}

// Получает значение параметра: часть первой строки с [param] после последнего ':'
private fun Array<String>.findValueInLines(param: String): String? =
    firstOrNull { s -> s.contains(param) }?.split(":")?.lastOrNull()
