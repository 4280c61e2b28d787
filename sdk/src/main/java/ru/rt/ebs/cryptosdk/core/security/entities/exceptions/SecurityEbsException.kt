/*
 * Open base for the security exceptions that mirrors the EbsException constructors. It can be
 * built from a message alone, from a code plus a message, or from a wrapped cause.
 */
package ru.rt.ebs.cryptosdk.core.security.entities.exceptions

import ru.rt.ebs.cryptosdk.core.common.entities.exceptions.EbsException

public open class SecurityEbsException : EbsException {
    public constructor(errorMessage: String) : super(errorMessage)
    public constructor(
        errorCode: String,
        errorMessage: String
    ) : super(errorCode, errorMessage)

    public constructor(throwable: Throwable) : super(throwable)
}
