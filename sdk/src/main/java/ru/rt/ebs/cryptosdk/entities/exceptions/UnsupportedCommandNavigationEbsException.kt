package ru.rt.ebs.cryptosdk.entities.exceptions

import ru.rt.ebs.cryptosdk.core.common.entities.exceptions.EbsException

/**
 * Исключение от неподдерживаемой команды
 *
 * @param name Название команды
 * @constructor Конструктор
 */
class UnsupportedCommandNavigationEbsException(name: String) :
    EbsException("Unsupported command: $name")
