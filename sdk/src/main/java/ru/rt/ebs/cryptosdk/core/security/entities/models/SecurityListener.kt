/*
 * Callback contract to clear state, either with or without an error code.
 */
package ru.rt.ebs.cryptosdk.core.security.entities.models

public interface SecurityListener {
    public fun clear()

    public fun clearWithReason(errorCode: String)
}
