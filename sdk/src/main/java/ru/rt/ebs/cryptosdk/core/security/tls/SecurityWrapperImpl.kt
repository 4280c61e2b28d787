/*
 * Gives one SecurityWrapper facade over five separate managers and forwards each call unchanged to
 * the manager for that concern: setup, license, bio RNG, TLS provider creation and the integrity
 * verifier. It adds no checks, caching or call ordering of its own. The two status properties read
 * the managers on every access.
 */
package ru.rt.ebs.cryptosdk.core.security.tls

import android.content.Context
import ru.rt.ebs.cryptosdk.core.common.entities.models.Token
import ru.rt.ebs.cryptosdk.core.security.entities.models.BioRngInitializer
import ru.rt.ebs.cryptosdk.core.security.entities.models.ITLSProvider
import ru.rt.ebs.cryptosdk.core.security.entities.models.LicenseManager
import ru.rt.ebs.cryptosdk.core.security.entities.models.SecurityInitializer
import ru.rt.ebs.cryptosdk.core.security.entities.models.SecurityListener
import ru.rt.ebs.cryptosdk.core.security.entities.models.SecurityWrapper
import ru.rt.ebs.cryptosdk.core.security.entities.models.TLSProviderConfig
import ru.rt.ebs.cryptosdk.core.security.entities.models.TlsProviderSource

class SecurityWrapperImpl(
    securityInitializationManager: SecurityInitializer,
    licenseManager: LicenseManager,
    bioRngManager: BioRngInitializer,
    tlsProviderManager: TlsProviderSource,
    integrityVerifierManager: SecurityListener
) : SecurityWrapper {

    /**
     * The constructor parameters are kept in private properties; only
     * securityInitializationManager gets a shorter name.
     */
    private val securityInitManager = securityInitializationManager
    private val licenseManager = licenseManager
    private val bioRngManager = bioRngManager
    private val tlsProviderManager = tlsProviderManager
    private val integrityVerifierManager = integrityVerifierManager

    /**
     * release clears only the integrity verifier; the other four managers are left as they are.
     */
    override fun release() {
        integrityVerifierManager.clear()
    }

    /**
     * This goes only to securityInitManager, whose own flag backs isInitialized below.
     */
    override fun init(context: Context) {
        securityInitManager.init(context)
    }

    override fun initializeBioRNG() {
        bioRngManager.initializeBioRNG()
    }

    override fun installNewLicense(serialNumber: Token) {
        licenseManager.installNewLicense(serialNumber)
    }

    /**
     * This is a getter rather than a stored value, so it reports the manager's state at the time
     * of the read.
     */
    override val isInitialized: Boolean
        get() = securityInitManager.isInitialized

    override val isLicenseStatusOk: Boolean
        get() = licenseManager.isLicenseStatusOk

    /**
     * The error is reported by clearing the same integrity verifier that release uses, passing the
     * hashes file name as the reason.
     */
    override fun reportError(hashesFileName: String) {
        integrityVerifierManager.clearWithReason(hashesFileName)
    }

    /**
     * Each call asks the TLS source again with the given config; nothing is reused between calls.
     */
    override fun createTlsProvider(tlsProviderConfig: TLSProviderConfig): ITLSProvider {
        return tlsProviderManager.createTlsProvider(tlsProviderConfig)
    }

}
