/*
 * Applies the default timeouts, then installs an SSL socket factory whose trust decisions come
 * from a PKIX trust manager built over the platform's default trust anchors.
 */
package ru.rt.ebs.cryptosdk.core.network.entities.models.connection.configurators

import java.security.KeyManagementException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException

import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory

class PkixConfigurator: DefaultConfigurator() {

    @Throws(KeyManagementException::class, KeyStoreException::class, NoSuchAlgorithmException::class)
    override fun configure(connection: HttpsURLConnection) {
        connection.apply {
            // These timeouts are set here rather than through super.configure, so they must be
            // kept in step with DefaultConfigurator by hand.
            connectTimeout = 30_000
            readTimeout = 120_000
            // A new trust manager factory and SSL context are built on every configure call.
            sslSocketFactory = TrustManagerFactory.getInstance("PKIX").run {
                // A null key store selects the platform's default trust anchors
                init(null as KeyStore?)
                SSLContext.getInstance("TLS").run {
                    // Null key managers and a null random source let the provider choose its
                    // defaults; only the trust managers are given explicitly.
                    init(null, trustManagers, null)
                    socketFactory
                }
            }
        }
    }
}
