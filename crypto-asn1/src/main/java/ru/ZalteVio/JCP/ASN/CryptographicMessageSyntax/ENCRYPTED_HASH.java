package ru.ZalteVio.JCP.ASN.CryptographicMessageSyntax;

import com.solnero.asn1j.runtime.Asn1BitString;

/**
 * ENCRYPTED-HASH: the signature value, a BIT STRING.
 */
public class ENCRYPTED_HASH extends Asn1BitString {

    public ENCRYPTED_HASH() {
    }

}
