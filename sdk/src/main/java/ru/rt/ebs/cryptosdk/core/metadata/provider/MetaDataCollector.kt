/*
 * Builds a MetaData snapshot from three sources: device parameters, the last stored location and
 * fixed placeholder strings. The location is kept as state between calls and is read on each
 * getMetaData call. The device id is passed straight through from the parameter source.
 */
package ru.rt.ebs.cryptosdk.core.metadata.provider

import android.location.Location
import ru.rt.ebs.cryptosdk.core.metadata.entities.MetaData
import ru.rt.ebs.cryptosdk.core.metadata.provider.device.DeviceParamsSource

/**
 * Собирает метаданные
 */
internal class MetaDataCollector(private val paramsCollector: DeviceParamsSource) : MetaDataSource {

    /**
     * When this value is blank, applicationVersion is reported as unknown.
     */
    private var fallbackLabel: String = ""
    /**
     * Holds the latest non-null location across calls and stays null until one is supplied.
     */
    private var location: Location? = null

    /** Обновляет поле location */
    override fun updateLocation(location: Location?) {
        // A null argument is ignored, so the stored location is kept rather than cleared.
        if (location != null) this.location = location
    }

    /** Выдает ID устройства */
    override val deviceId
        get() = paramsCollector.deviceId

    /** Выдает заполненный [MetaData] */
    override suspend fun getMetaData() = with(paramsCollector) {
        // Geolocation becomes latitude;longitude, for example 55.7;37.6, or not_perm when no
        // location has been stored. signalLevel and batteryCharge are always fixed to unknown.
        MetaData(
            timestamp = timestamp,
            applicationVersion = fallbackLabel.ifBlank { "unknown" },
            dateTime = dateTime,
            deviceId = deviceId,
            androidVersion = osVersion,
            operatorName = networkOperatorName,
            signalLevel = "unknown",
            geolocation = location?.let {"${it.latitude};${it.longitude}"} ?: "not_perm",
            screenSize = screenSize,
            deviceVendor = manufacturer,
            deviceModel = product,
            dpiScreen = dpi,
            localeCode = localeAndTimeZone,
            imei = imei,
            serialNumber = serial,
            cpuModel = cpuInfo,
            simInfo = simInfo,
            batteryCharge = "unknown"
        )
    }
}
