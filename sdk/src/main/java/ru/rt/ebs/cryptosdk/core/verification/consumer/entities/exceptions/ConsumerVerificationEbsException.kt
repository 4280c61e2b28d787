/*
 * Error type for consumer verification: one constructor wraps a cause, and the other carries a
 * message under the fixed code EBS_SDK-006.
 */
package ru.rt.ebs.cryptosdk.core.verification.consumer.entities.exceptions

import ru.rt.ebs.cryptosdk.core.verification.entities.exceptions.VerificationEbsException

internal open class ConsumerVerificationEbsException : VerificationEbsException {

    constructor(throwable: Throwable) : super(throwable = throwable)

    constructor(errorMessage: String) : super(
        errorCode = "EBS_SDK-006",
        errorMessage = errorMessage
    )

}
