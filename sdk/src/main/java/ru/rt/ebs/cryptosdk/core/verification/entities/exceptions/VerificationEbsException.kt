package ru.rt.ebs.cryptosdk.core.verification.entities.exceptions

import ru.rt.ebs.cryptosdk.core.common.entities.exceptions.EbsException

/**
 * Base of the errors of a verification's servers (adapter, biometric service, consumer).
 */
internal open class VerificationEbsException : EbsException {
    constructor(throwable: Throwable) : super(throwable)
    constructor(errorCode: String, errorMessage: String) : super(errorCode, errorMessage)
}
