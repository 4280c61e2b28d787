/*
 * Library-group bundle of what a TLS client needs: a socket factory, a trust manager, the protocol
 * version string and the cipher suite names.
 */
package ru.rt.ebs.cryptosdk.core.security.entities.models

import androidx.annotation.RestrictTo
import androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

@RestrictTo(LIBRARY_GROUP)
public interface ITLSProvider {
    public val sslSocketFactory: SSLSocketFactory
    public val tlsVersion: String
    public val ciphers: Array<String>
    public val trustManager: X509TrustManager

}
