/*
 * A SecurityEbsException subtype offering either a message or a wrapped cause, with nothing else
 * added.
 */
package ru.rt.ebs.cryptosdk.core.security.entities.exceptions

public class LicensingSecurityEbsException : SecurityEbsException {
    public constructor(errorMessage: String) : super(errorMessage)
    public constructor(throwable: Throwable) : super(throwable)
}
