/*
 * A SecurityEbsException subtype with a message constructor and a cause constructor; it adds no
 * state of its own.
 */
package ru.rt.ebs.cryptosdk.core.security.entities.exceptions

public class CertificateSecurityEbsException : SecurityEbsException {
    public constructor(errorMessage: String) : super(errorMessage)
    public constructor(throwable: Throwable) : super(throwable)
}
