/*
 * Applies the default timeouts and installs the SSL socket factory of the provider returned by
 * tlsFactory.getOrCreateGostTLSProvider(), so the connection's TLS runs through that provider.
 */
package ru.rt.ebs.cryptosdk.core.network.entities.models.connection.configurators

import javax.net.ssl.HttpsURLConnection

import ru.rt.ebs.cryptosdk.core.security.entities.models.ITLSFactory

class ZalteVioConfigurator(private val tlsFactory: ITLSFactory): DefaultConfigurator() {

    override fun configure(connection: HttpsURLConnection) {
        connection.apply {
            connectTimeout = 30_000
            readTimeout = 120_000
            sslSocketFactory = tlsFactory.getOrCreateGostTLSProvider().sslSocketFactory
        }
    }
}
