/*
 * Functional interface, so a lambda can turn a TLS provider config into a provider.
 */
package ru.rt.ebs.cryptosdk.core.security.entities.models

import androidx.annotation.RestrictTo
import androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP

@RestrictTo(LIBRARY_GROUP)
public fun interface TlsProviderSource {
    public fun createTlsProvider(config: TLSProviderConfig): ITLSProvider
}
