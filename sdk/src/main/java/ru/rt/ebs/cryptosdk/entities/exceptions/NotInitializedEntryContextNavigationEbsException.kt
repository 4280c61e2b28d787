package ru.rt.ebs.cryptosdk.entities.exceptions

import ru.rt.ebs.cryptosdk.core.common.entities.exceptions.EbsException

/**
 * Невозможность установки контекста
 *
 * @constructor Конструктор
 */
class NotInitializedEntryContextNavigationEbsException :
    EbsException("The context needs to be established")
