/*
 * Carries the code EBS_SDK-005 unless the two-argument constructor sets another; because the class
 * is open, subclasses can supply their own code.
 */
package ru.rt.ebs.cryptosdk.core.registration.entities.exceptions

import ru.rt.ebs.cryptosdk.core.common.entities.exceptions.EbsException

/**
 * Registration with the key service failed.
 */
open class RegistrationEbsException : EbsException {
    constructor(errorMessage: String) : super("EBS_SDK-005", errorMessage)
    constructor(errorCode: String, errorMessage: String) : super(errorCode, errorMessage)
    constructor(throwable: Throwable) : super(throwable)
}
