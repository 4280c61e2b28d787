package ru.rt.ebs.cryptosdk.entities.exceptions

import ru.rt.ebs.cryptosdk.core.common.entities.exceptions.EbsException

/**
 * Исключение от некорректной инструкции
 *
 * @param message Сообщение => Тело исключения
 * @constructor Конструктор
 */
class InstructionHandlerException(
    message: String = "Incorrect HTML received: HTML doesn't send status via callback method"
) : EbsException(message)
