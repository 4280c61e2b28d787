/*
 * Extracts CRL distribution point URIs from an X.509 certificate by parsing its extension with
 * Bouncy Castle ASN.1 classes. Only URI general names inside full-name distribution points are
 * returned, in the order they are encoded.
 */
package ru.rt.ebs.cryptosdk.core.common.entities.extensions

import java.io.ByteArrayInputStream
import java.io.IOException
import java.security.cert.X509Certificate
import org.bouncycastle.asn1.ASN1InputStream
import org.bouncycastle.asn1.DERIA5String
import org.bouncycastle.asn1.DEROctetString
import org.bouncycastle.asn1.x509.CRLDistPoint
import org.bouncycastle.asn1.x509.DistributionPointName
import org.bouncycastle.asn1.x509.Extension
import org.bouncycastle.asn1.x509.GeneralName
import org.bouncycastle.asn1.x509.GeneralNames

// Collects the URI entries of the certificate's CRL distribution points extension
@Throws(IOException::class)
fun X509Certificate.getCrlDistributionPoints(): List<String> {
    // A certificate without the extension yields an empty list rather than an error.
    val crlDer = getExtensionValue(Extension.cRLDistributionPoints.id) ?: return emptyList()

    // getExtensionValue returns the extension wrapped in a DER OCTET STRING, so it is decoded once
    // to unwrap it and again to read the CRLDistPoint structure.
    val derOctetString = ASN1InputStream(ByteArrayInputStream(crlDer)).readObject() as DEROctetString
    val octets = derOctetString.octets

    val crlDistPoint = CRLDistPoint.getInstance(ASN1InputStream(ByteArrayInputStream(octets)).readObject())

    val uris = mutableListOf<String>()
    for (point in crlDistPoint.distributionPoints) {
        // Points with no name are skipped, and points named only relative to the issuer are
        // skipped too; only full names can carry URIs.
        val distributionPoint = point.distributionPoint ?: continue
        if (distributionPoint.type == DistributionPointName.FULL_NAME) {
            val generalNames = GeneralNames.getInstance(distributionPoint.name)

            for (generalName in generalNames.names) {
                // Other general name kinds, such as directory names, are ignored.
                if (generalName.tagNo == GeneralName.uniformResourceIdentifier) {
                    uris.add(DERIA5String.getInstance(generalName.name).string)
                }
            }
        }
    }

    return uris
}
