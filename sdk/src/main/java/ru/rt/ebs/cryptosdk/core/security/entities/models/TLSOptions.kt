/*
 * Carries client certificates and can only be made through its Builder, since the constructor is
 * private. TLSFactory.init copies these certificates into the provider config's
 * clientCertificates. A builder that was never given certificates produces an empty list.
 */
package ru.rt.ebs.cryptosdk.core.security.entities.models

import androidx.annotation.RestrictTo
import androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP
import java.security.cert.X509Certificate

@RestrictTo(LIBRARY_GROUP)
public class TLSOptions private constructor(
    internal val certificates: List<X509Certificate>
) {

    public class Builder(
        private var certificates: List<X509Certificate> = emptyList(),
    ) {

        public fun certificates(certificates: List<X509Certificate>): Builder = apply {
            this.certificates = certificates
        }

        public fun build(): TLSOptions = TLSOptions(
            certificates = certificates,
        )
    }
}
