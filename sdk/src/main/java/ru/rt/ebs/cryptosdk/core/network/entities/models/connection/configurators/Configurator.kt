/*
 * Declares the single step that prepares an HttpsURLConnection before use: implementations set
 * timeouts and may replace its SSL socket factory.
 */
package ru.rt.ebs.cryptosdk.core.network.entities.models.connection.configurators

import java.security.KeyManagementException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException

import javax.net.ssl.HttpsURLConnection

interface Configurator {
    @Throws(KeyManagementException::class, KeyStoreException::class, NoSuchAlgorithmException::class)
    fun configure(connection: HttpsURLConnection)
}
