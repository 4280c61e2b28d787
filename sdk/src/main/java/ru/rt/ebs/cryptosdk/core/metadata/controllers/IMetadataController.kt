package ru.rt.ebs.cryptosdk.core.metadata.controllers

import ru.rt.ebs.cryptosdk.core.metadata.entities.MetaData

/**
 * Интерфейс контроллера метаданных
 */
interface IMetadataController {

    /**
     * Получить ID устройства
     */
    fun getDeviceId(): String

    /**
     * Получить метаданные
     */
    suspend fun getMetaData(): MetaData

    /**
     * Проверка на ROOT
     */
    fun getRootAvailable(): Int

    /**
     * Запуск локации
     */
    fun startLocationTracker()

    /**
     * Остановка локации
     */
    fun stopLocationTracker()
}
