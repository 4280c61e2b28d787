/*
 * Signals an unsupported storage type, wrapping the given name in an IllegalArgumentException
 * cause.
 */
package ru.rt.ebs.cryptosdk.core.storage.entities.exceptions

import ru.rt.ebs.cryptosdk.core.common.entities.exceptions.EbsException

class NotSupportedTypeStorageEbsException(name: String) :
    EbsException(name, IllegalArgumentException(name))
