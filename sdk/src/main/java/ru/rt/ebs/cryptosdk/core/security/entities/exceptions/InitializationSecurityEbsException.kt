/*
 * A SecurityEbsException subtype with message and cause constructors and no added fields or
 * behavior.
 */
package ru.rt.ebs.cryptosdk.core.security.entities.exceptions

public class InitializationSecurityEbsException : SecurityEbsException {
    public constructor(errorMessage: String) : super(errorMessage)
    public constructor(throwable: Throwable) : super(throwable)
}
