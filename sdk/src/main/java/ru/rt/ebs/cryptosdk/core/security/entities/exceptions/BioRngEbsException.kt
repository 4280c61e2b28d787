/*
 * A security exception that only wraps a cause, passed on to the SecurityEbsException throwable
 * constructor.
 */
package ru.rt.ebs.cryptosdk.core.security.entities.exceptions

public class BioRngEbsException(throwable: Throwable) : SecurityEbsException(throwable)
