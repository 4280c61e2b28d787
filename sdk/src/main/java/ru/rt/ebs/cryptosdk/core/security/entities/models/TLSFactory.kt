/*
 * Turns Base64 root certificate strings and caller options into a TLS provider config, then asks
 * the security wrapper for a provider and caches it. Until init runs, the config holds two empty
 * lists.
 */
package ru.rt.ebs.cryptosdk.core.security.entities.models

import android.util.Base64
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

public class TLSFactory(
    private val securityWrapper: SecurityWrapper,
    private val rootCertificates: Map<String, String>
) : ITLSFactory {
    private var tlsConfig: TLSProviderConfig = TLSProviderConfig()
    /**
     * Once set, this cached provider is returned until a later init call clears it.
     */
    private var cachedTlsProvider: ITLSProvider? = null
    override fun getOrCreateGostTLSProvider(): ITLSProvider {
        return cachedTlsProvider
            ?: securityWrapper.createTlsProvider(tlsConfig).also { cachedTlsProvider = it }
    }

    override fun init(tlsOptions: TLSOptions): ITLSFactory {
        val cerificates = mutableListOf<X509Certificate>()

        for (it in this.rootCertificates.entries) {
            val cf = CertificateFactory.getInstance("X.509")
            // The CRLF flag lets the encoded text contain line breaks, and only the map values are
            // decoded, never the keys. A bad string throws here, before tlsConfig is reassigned,
            // so the previous config and the cached provider stay in place.
            val arr = Base64.decode(it.value, Base64.CRLF)
            val cert = cf.generateCertificate(arr.inputStream())
            cerificates.add(cert as X509Certificate)
        }
        tlsConfig = TLSProviderConfig(
            cerificates, tlsOptions.certificates
        )
        // Clearing the cache makes the next get build a provider from the new config.
        cachedTlsProvider = null
        return this
    }

}
