/*
 * Contract to initialize against an Android context and to report whether that has happened.
 */
package ru.rt.ebs.cryptosdk.core.security.entities.models

import android.content.Context

public interface SecurityInitializer {
    public val isInitialized: Boolean
    public fun init(context: Context)
}
