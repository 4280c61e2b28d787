/*
 * Carries a wrapped key as an OCTET STRING; the byte-array constructor passes its value to the
 * base.
 */
package ru.ZalteVio.JCP.ASN.CryptographicMessageSyntax;

import com.solnero.asn1j.runtime.Asn1OctetString;

/**
 * EncryptedKey ::= OCTET STRING.
 */
public class EncryptedKey extends Asn1OctetString {

    public EncryptedKey() {
    }

    public EncryptedKey(byte[] value) {
        super(value);
    }

}
