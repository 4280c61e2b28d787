/*
 * Builds a client TLS provider whose trust store holds only the configured root and client
 * certificates. It empties the JCSP CertStore key store and passes a client-certificate check to
 * the common controller. It then stores each certificate under its hex serial number and rejects
 * duplicates. The filled store seeds a TLSv1.2 context from TLSContext. That context's trust
 * manager and socket factory go into the returned provider, along with a copy of the cipher list.
 */
package ru.rt.ebs.cryptosdk.core.security.tls

import java.security.KeyStore
import java.security.cert.X509Certificate
import java.util.Collections

import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

import ru.ZalteVio.ssl.util.TLSContext
import ru.rt.ebs.cryptosdk.core.common.controllers.ICommonController
import ru.rt.ebs.cryptosdk.core.security.entities.exceptions.CertificateSecurityEbsException
import ru.rt.ebs.cryptosdk.core.security.entities.models.ITLSProvider
import ru.rt.ebs.cryptosdk.core.security.entities.models.TLSProviderConfig
import ru.rt.ebs.cryptosdk.core.security.entities.models.TLSProviderImpl
import ru.rt.ebs.cryptosdk.core.security.entities.models.TlsProviderSource

class DefaultTlsProviderFactory(
    private val commonController: ICommonController
) : TlsProviderSource {

    companion object {
        /**
         * This array is copied into each provider, so changes made through a provider cannot reach
         * this shared array.
         */
        private val cipherSuites = arrayOf(
            "TLS_GOSTR341112_256_WITH_KUZNYECHIK_CTR_OMAC",
            "TLS_CIPHER_2012",
            "TLS_CIPHER_2001"
        )
    }

    override fun createTlsProvider(config: TLSProviderConfig): ITLSProvider {
        val ks: KeyStore = KeyStore.getInstance("CertStore", "JCSP")
        // load(null, null) initializes the store; KeyStore operations throw if it was never
        // loaded.
        ks.load(null, null)

        // Start from an empty certificate store
        val allAliases = ks.aliases()
        // Collections.list snapshots the aliases first, so deleting entries does not disturb the
        // loop.
        for (alias in Collections.list(allAliases)) {
            if (ks.containsAlias(alias)) {
                ks.deleteEntry(alias)
            }
        }

        // The check is passed as a lambda, and whether it runs is up to the controller. Roots are
        // not passed, since a root's subject equals its issuer and would be rejected.
        commonController.verifySelfSignCertificates {
            verifyCertificateChain(
                config.clientCertificates
            )
        }

        // Roots go in first, so a serial shared by a root and a client certificate is reported
        // against the client certificate.
        val certificateChain = mutableListOf<X509Certificate>().apply {
            addAll(config.rootCertificates)
            addAll(config.clientCertificates)
        }

        try {
            certificateChain.forEach {
                // The alias is the serial in lowercase hex; for example, serial 255 gives "ff".
                val currentCertificateSerialNumberHexString: String = it.serialNumber.toString(16)
                when {
                    ks.containsAlias(currentCertificateSerialNumberHexString)
                    -> rejectCertificate(it, "is duplicate")
                }
                ks.setCertificateEntry(currentCertificateSerialNumberHexString, it)
            }
        } catch (e: Exception) {
            // Rejections pass through unchanged, and any other failure is wrapped so callers see a
            // single exception type.
            throw if (e is CertificateSecurityEbsException) e
            else CertificateSecurityEbsException(e)
        }

        // This one-slot array is handed to initClientSSL, and its first slot is read back below as
        // the trust manager.
        val trustMngrs = arrayOfNulls<TrustManager>(1)
        val tlsContext = TLSContext.initClientSSL(
            "JTLS",
            "TLSv1.2",
            ks,
            trustMngrs
        )
        return TLSProviderImpl(
            tlsVersion = "TLSv1.2",
            ciphers = cipherSuites.copyOf(),
            trustManager = trustMngrs[0] as X509TrustManager,
            sslSocketFactory = tlsContext.socketFactory
        )
    }

    /**
     * Rejects a certificate whose issuer or subject name is null or blank, or whose subject equals
     * its issuer. Only the first matching branch applies per certificate, and the first rejection
     * ends the loop.
     */
    private fun verifyCertificateChain(
        ca: List<X509Certificate>
    ) {

        try {
            ca.forEach { currentCA ->
                when {
                    currentCA.issuerDN?.name.isNullOrBlank()
                    -> rejectCertificate(currentCA, "issuerDN is empty")

                    currentCA.subjectDN?.name.isNullOrBlank()
                    -> rejectCertificate(currentCA, "subjectDN is empty")

                    currentCA.subjectDN == currentCA.issuerDN
                    -> rejectCertificate(currentCA, "certificate is self-signed")
                }
            }

        } catch (e: Exception) {
            throw if (e is CertificateSecurityEbsException) e
            else CertificateSecurityEbsException(e)
        }
    }

    /**
     * Returns Nothing, so a when branch that calls it never falls through; the message looks like
     * "Certificate ff: is duplicate".
     */
    private fun rejectCertificate(currentCA: X509Certificate, message: String): Nothing =
        throw CertificateSecurityEbsException(
            "Certificate ${currentCA.serialNumber.toString(16)}: $message"
        )
}
