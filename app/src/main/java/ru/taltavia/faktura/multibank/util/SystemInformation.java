/*
 * Reads device identifiers and capabilities from Android system services: the build serial, Wi-Fi
 * MAC address, Android ID and IMEI, plus flags for host card emulation and camera presence. The
 * root check is delegated to the application object. The identifier getters return an empty string
 * or "unknown" rather than null. The MAC, IMEI and HCE lookups catch SecurityException, record it
 * through FakturaApp.crashlytics and fall back to an empty string or false.
 */
package ru.taltavia.faktura.multibank.util;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

public final class SystemInformation {

    /**
     * Для API 29+ возвращает "unknown". Для API 26+ вызывает {@link android.os.Build#getSerial()} при наличии
     * разрешения READ_PHONE_STATE. Для остальных возвращает {@link android.os.Build#SERIAL}
     *
     * @return Уникальный серийный номер устройства
     */
    public static String getBuildSerial(final Context context) {
        // On API 26 to 28 the serial is read only when READ_PHONE_STATE is granted, because
        // Build.getSerial throws SecurityException without it; otherwise "unknown" is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return "unknown";
        else
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) ==
                    PackageManager.PERMISSION_GRANTED ? Build.getSerial() : "unknown" : Build.SERIAL;
    }

    /**
     * @return Значение MAC адреса
     */
    public static String getDeviceMacAddress(final @Nullable Context context) {
        if (context == null) return "";
        try {
            // The Wi-Fi service is looked up from the application context rather than the passed
            // context.
            final WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager == null) return "";

            final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // A missing connection info and a null MAC address both map to an empty string.
            return wifiInfo == null ? "" : StringUtils.emptyIfNull(wifiInfo.getMacAddress());
        } catch (final SecurityException securityException) {
            FakturaApp.crashlytics.recordException(securityException);
            securityException.printStackTrace();
            return "";
        }
    }

    /**
     * Уникальный идентификатор устройства. Вернет пустую строку, если идентификатор недоступен.
     *
     * @return Уникальный идентификатор устройства
     */
    public static String getDeviceAndroidId(final Context context) {
        // A null context or resolver yields an empty string, as does a null ANDROID_ID value.
        final ContentResolver contentResolver = context == null ? null : context.getContentResolver();
        return contentResolver == null ? "" : StringUtils.emptyIfNull(Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID));
    }

    /**
     * @return International Mobile Equipment Identity (IMEI)
     */
    public static String getDeviceInternationalMobileEquipmentIdentity(final Context context) {
        if (context == null) return "";
        String result;
        try {
            final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) return "";

            // getDeviceId throws SecurityException without phone-state permission; the catch below
            // turns that into an empty string.
            result = telephonyManager.getDeviceId();
        } catch (final SecurityException securityException) {
            FakturaApp.crashlytics.recordException(securityException);
            securityException.printStackTrace();
            result = "";
        }
        return StringUtils.emptyIfNull(result);
    }

    /**
     * Проверка доступности Host-based card emulation (HCE)
     *
     * @return {@code true} если есть доступ, или {@code false} если доступа нет
     */
    public static boolean isHceAvailable(final Context context) {
        if (context == null) return false;

        boolean serviceUUIDEnabled;
        try {
            final PackageManager packageManager = context.getPackageManager();
            // A null package manager counts as no HCE support.
            serviceUUIDEnabled = packageManager != null && packageManager.hasSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION);
        } catch (final SecurityException securityException) {
            FakturaApp.crashlytics.recordException(securityException);
            serviceUUIDEnabled = false;
        }
        return serviceUUIDEnabled;
    }

    public static boolean checkDeviceIsRooted() {
        return FakturaApp.getInstance().isRoot();
    }

    /**
     * @return {@code true}, если у устройства есть камера
     */
    public static boolean isCamerasAvailable(final @Nullable Context context) {
        // FEATURE_CAMERA_ANY covers a front, back or external camera; a null context returns
        // false.
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }
}
