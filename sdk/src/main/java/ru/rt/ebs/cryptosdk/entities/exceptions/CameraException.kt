package ru.rt.ebs.cryptosdk.entities.exceptions

import ru.rt.ebs.cryptosdk.core.common.entities.exceptions.EbsException

/**
 * Исключение из невозможности доступа к камере
 *
 * @constructor Конструктор
 */
class CameraException : EbsException {

    /**
     * Исключение с причиной, имеющей тип [Throwable]
     *
     * @param throwable Исключение
     */
    internal constructor(throwable: Throwable) : super(throwable)

    /**
     * Исключение с сообщением без причины
     *
     * @param message Сообщение => Тело исключения
     */
    internal constructor(message: String) : super(message)
}
