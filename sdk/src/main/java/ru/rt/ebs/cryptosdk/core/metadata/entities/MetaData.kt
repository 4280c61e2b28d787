package ru.rt.ebs.cryptosdk.core.metadata.entities

import com.google.gson.annotations.SerializedName

/**
 * Device metadata sent with the verification.
 */
data class MetaData(
    @SerializedName("timestamp") val timestamp: String,
    @SerializedName("application_version") val applicationVersion: String,
    @SerializedName("date_time") val dateTime: String,
    @SerializedName("device_id") val deviceId: String,
    @SerializedName("android_version") val androidVersion: String,
    @SerializedName("operator_name") val operatorName: String,
    @SerializedName("signal_level") val signalLevel: String,
    @SerializedName("geolocation") val geolocation: String,
    @SerializedName("screen_size") val screenSize: String,
    @SerializedName("device_vendor") val deviceVendor: String,
    @SerializedName("device_model") val deviceModel: String,
    @SerializedName("dpi_screen") val dpiScreen: String,
    @SerializedName("locale_code") val localeCode: String,
    @SerializedName("imei") val imei: String,
    @SerializedName("serial_number") val serialNumber: String,
    @SerializedName("cpu_model") val cpuModel: String,
    @SerializedName("sim_info") val simInfo: String,
    @SerializedName("battery_charge") val batteryCharge: String
)
