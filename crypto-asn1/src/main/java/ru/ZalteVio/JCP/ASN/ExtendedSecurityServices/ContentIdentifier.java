/*
 * Holds a content identifier as an OCTET STRING; the byte-array constructor passes its value to
 * the base.
 */
package ru.ZalteVio.JCP.ASN.ExtendedSecurityServices;

import com.solnero.asn1j.runtime.Asn1OctetString;

/**
 * ContentIdentifier ::= OCTET STRING.
 */
public class ContentIdentifier extends Asn1OctetString {

    public ContentIdentifier() {
    }

    public ContentIdentifier(byte[] value) {
        super(value);
    }

}
