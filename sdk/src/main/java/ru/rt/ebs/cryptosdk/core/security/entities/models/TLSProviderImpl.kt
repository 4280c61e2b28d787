/*
 * Plain holder that implements ITLSProvider with the four values given at construction and adds no
 * logic.
 */
package ru.rt.ebs.cryptosdk.core.security.entities.models

import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

public class TLSProviderImpl(
    override val tlsVersion: String,
    override val ciphers: Array<String>,
    override val trustManager: X509TrustManager,
    override val sslSocketFactory: SSLSocketFactory
) : ITLSProvider
