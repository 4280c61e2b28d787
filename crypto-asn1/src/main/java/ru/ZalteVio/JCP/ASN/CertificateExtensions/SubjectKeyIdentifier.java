/*
 * Gives the runtime OCTET STRING its own class for subject key identifiers, built empty for
 * decoding or from the identifier bytes.
 */
package ru.ZalteVio.JCP.ASN.CertificateExtensions;

import com.solnero.asn1j.runtime.Asn1OctetString;

/**
 * SubjectKeyIdentifier ::= KeyIdentifier (OCTET STRING).
 */
public class SubjectKeyIdentifier extends Asn1OctetString {

    public SubjectKeyIdentifier() {
    }

    public SubjectKeyIdentifier(byte[] value) {
        super(value);
    }

}
