package ru.ZalteVio.JCP.ASN.PKIX1Explicit88;

import com.solnero.asn1j.runtime.Asn1OctetString;

/**
 * Hash of a certificate (ESS Hash ::= OCTET STRING).
 */
public class CertHash extends Asn1OctetString {

    public CertHash() {
    }

    public CertHash(byte[] value) {
        super(value);
    }

}
