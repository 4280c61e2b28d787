/*
 * Library-group contract for building a TLS provider. Because init returns the factory, calls can
 * chain directly into getOrCreateGostTLSProvider.
 */
package ru.rt.ebs.cryptosdk.core.security.entities.models

import androidx.annotation.RestrictTo
import androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP

@RestrictTo(LIBRARY_GROUP)
public interface ITLSFactory {
    public fun getOrCreateGostTLSProvider(): ITLSProvider
    public fun init(tlsOptions: TLSOptions): ITLSFactory

}
