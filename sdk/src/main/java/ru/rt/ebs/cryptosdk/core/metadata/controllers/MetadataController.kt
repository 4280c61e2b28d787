package ru.rt.ebs.cryptosdk.core.metadata.controllers

import android.location.Location

import ru.rt.ebs.cryptosdk.core.metadata.provider.MetaDataSource
import ru.rt.ebs.cryptosdk.core.location.LocationCallback
import ru.rt.ebs.cryptosdk.core.location.LocationSource
import ru.rt.ebs.cryptosdk.core.root.RootChecker
import ru.rt.ebs.cryptosdk.core.metadata.entities.MetaData

/**
 * Контроллер для разных методов сбора информации
 *
 * @param metadataRepository - репозиторий для получения информации с устройства
 * @param locationManager - локация
 * @param rootVerificator - верификатор наличия рута
 */
internal class MetadataController(
    private val metadataRepository: MetaDataSource,
    private val locationManager: LocationSource,
    private val rootVerificator: RootChecker
) : IMetadataController {

    /**
     * ID девайса
     */
    override fun getDeviceId(): String = metadataRepository.deviceId

    /**
     * Метаданные
     */
    override suspend fun getMetaData(): MetaData = metadataRepository.getMetaData()

    /**
     * Наличие рута на устройстве
     */
    override fun getRootAvailable(): Int = rootVerificator.getRootAvailable()

    /**
     * Запуск локации
     */
    override fun startLocationTracker() {
        // The listener must be registered before start so no update is missed; each start replaces
        // the previous listener.
        locationManager.setListener(object : LocationCallback {
            override fun onLocationChanged(location: Location?) {
                // Every location fix is passed on to the repository, so later getMetaData calls
                // can carry the newest location.
                metadataRepository.updateLocation(location)
            }
        })
        // Calling start again repeats this setup rather than being blocked here.
        locationManager.start()
    }

    /**
     * Остановка локации
     */
    override fun stopLocationTracker() {
        // The listener is left registered; only the tracker is stopped.
        locationManager.stop()
    }
}
