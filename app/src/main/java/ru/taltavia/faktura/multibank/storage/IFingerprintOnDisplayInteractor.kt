package ru.taltavia.faktura.multibank.storage

/**
 * Используется для проверки - находится ли сканер отпечатков пальцев на дисплее
 * */
interface IFingerprintOnDisplayInteractor {

    /**
     * Answers from the device name alone whether the fingerprint scanner is under the display.
     */
    fun isFingerprintOnDisplay(deviceName: String): Boolean
}
