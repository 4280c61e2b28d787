package ru.rt.ebs.cryptosdk.entities.exceptions

import ru.rt.ebs.cryptosdk.core.common.entities.exceptions.EbsException

/**
 * Исключение "Неверный тип объекта для инъекции"
 *
 * @param name Название объекта
 * @constructor Конструктор с названием объекта
 */
class UnsupportedObjectInjectEbsException(name: String) :
    EbsException("Unsupported object inject: $name")
