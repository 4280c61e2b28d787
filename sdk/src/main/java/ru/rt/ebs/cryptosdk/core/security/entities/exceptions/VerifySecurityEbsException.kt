/*
 * A SecurityEbsException subtype built from a message or a cause; it adds no further behavior.
 */
package ru.rt.ebs.cryptosdk.core.security.entities.exceptions

public class VerifySecurityEbsException : SecurityEbsException {
    public constructor(errorMessage: String) : super(errorMessage)
    public constructor(throwable: Throwable) : super(throwable)
}
