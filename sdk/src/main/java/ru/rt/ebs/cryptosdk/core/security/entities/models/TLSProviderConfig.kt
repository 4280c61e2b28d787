/*
 * Data class pairing root and client certificate lists, both empty by default, and compared by
 * value.
 */
package ru.rt.ebs.cryptosdk.core.security.entities.models

import androidx.annotation.RestrictTo
import androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP
import java.security.cert.X509Certificate

@RestrictTo(LIBRARY_GROUP)
public data class TLSProviderConfig(
    val rootCertificates: List<X509Certificate> = emptyList(),
    val clientCertificates: List<X509Certificate> = emptyList()   
)
