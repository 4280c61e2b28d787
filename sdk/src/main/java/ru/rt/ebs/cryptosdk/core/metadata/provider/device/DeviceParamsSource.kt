/*
 * Read-only string properties, one per device parameter; each implementation decides how a value
 * is obtained and formatted.
 */
package ru.rt.ebs.cryptosdk.core.metadata.provider.device

/**
 * Device parameters, each read when asked.
 */
internal interface DeviceParamsSource {
    val product: String
    val deviceId: String
    val networkOperatorName: String
    val osVersion: String
    val dateTime: String
    val manufacturer: String
    val imei: String
    val localeAndTimeZone: String
    val serial: String
    val simInfo: String
    val screenSize: String
    val cpuInfo: String
    val timestamp: String
    val dpi: String
}
