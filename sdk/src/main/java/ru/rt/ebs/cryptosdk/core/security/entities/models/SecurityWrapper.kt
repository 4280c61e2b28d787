/*
 * Library-group facade that combines initialization, license handling, RNG setup, TLS provider
 * creation, release and error reporting. Its members match those of SecurityInitializer,
 * LicenseManager, BioRngInitializer and TlsProviderSource, although it does not extend those
 * interfaces.
 */
package ru.rt.ebs.cryptosdk.core.security.entities.models

import android.content.Context
import androidx.annotation.RestrictTo
import androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP
import ru.rt.ebs.cryptosdk.core.common.entities.models.Token

@RestrictTo(LIBRARY_GROUP)
public interface SecurityWrapper {
    public val isInitialized: Boolean
    public val isLicenseStatusOk: Boolean
    public fun createTlsProvider(config: TLSProviderConfig): ITLSProvider
    public fun init(context: Context)
    public fun initializeBioRNG()
    public fun installNewLicense(token: Token)
    public fun release()
    public fun reportError(errorCode: String)
}
