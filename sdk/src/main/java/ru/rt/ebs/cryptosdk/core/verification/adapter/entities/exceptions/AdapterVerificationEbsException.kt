/*
 * Base adapter error that either wraps a cause or carries a message under the fixed code
 * EBS_SDK-004, as both Set-Cookie errors do.
 */
package ru.rt.ebs.cryptosdk.core.verification.adapter.entities.exceptions

import ru.rt.ebs.cryptosdk.core.verification.entities.exceptions.VerificationEbsException

/**
 * Базовое исключение адаптера
 */
internal open class AdapterVerificationEbsException : VerificationEbsException {

    constructor(throwable: Throwable) : super(throwable)
    constructor(errorMessage: String) : super("EBS_SDK-004", errorMessage)
}
