/*
 * Turns base64 certificate bodies into X509Certificate objects. Each body is wrapped in PEM
 * markers and parsed by one shared X.509 factory.
 */
package ru.taltavia.faktura.multibank.util.rbiUtils

import java.io.ByteArrayInputStream
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

object RbiCertificatesProvider {
    private val certificateFactory: CertificateFactory = CertificateFactory.getInstance("X.509")
    /**
     * Results keep the input order. A body that fails to parse throws a CertificateException and
     * stops the whole mapping.
     */
    fun getCertificates(certificates: ArrayList<String>): List<X509Certificate> {
        return certificates.map {
            // The bodies come without PEM armor, so it is added here before parsing.
            createCertificate("-----BEGIN CERTIFICATE-----\n$it\n-----END CERTIFICATE-----")
        }
    }

    private fun createCertificate(cert: String): X509Certificate {
        val bytes = cert.toByteArray()
        val stream = ByteArrayInputStream(bytes)
        return certificateFactory.generateCertificate(stream) as X509Certificate
    }
}
