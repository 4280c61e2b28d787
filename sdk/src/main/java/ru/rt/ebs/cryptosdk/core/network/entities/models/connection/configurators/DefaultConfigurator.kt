/*
 * Sets a 30-second connect timeout and a 120-second read timeout, given in milliseconds; it is
 * open so the TLS configurators can extend it.
 */
package ru.rt.ebs.cryptosdk.core.network.entities.models.connection.configurators

import javax.net.ssl.HttpsURLConnection

open class DefaultConfigurator : Configurator {

    override fun configure(connection: HttpsURLConnection) {
        connection.connectTimeout = 30_000
        connection.readTimeout = 120_000
    }
}
