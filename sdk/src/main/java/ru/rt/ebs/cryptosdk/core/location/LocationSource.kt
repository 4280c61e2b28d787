package ru.rt.ebs.cryptosdk.core.location

/**
 * Callers set the listener before start, since updates found during start go straight to it.
 */
internal interface LocationSource {

    /**
     * Установка [LocationCallback]
     * @param listener [LocationCallback]
     */
    fun setListener(listener: LocationCallback)

    /**
     * Включает получение местоположения [LocationCallback]
     * установку через [setListener]
     */
    fun start()

    /**
     * Отключает получение местоположения [LocationCallback]
     */
    fun stop()
}
