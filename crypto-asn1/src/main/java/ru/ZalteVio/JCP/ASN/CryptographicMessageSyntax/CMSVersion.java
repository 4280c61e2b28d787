/*
 * Gives the runtime INTEGER its own class for CMS version numbers, built empty for decoding or
 * from a long.
 */
package ru.ZalteVio.JCP.ASN.CryptographicMessageSyntax;

import com.solnero.asn1j.runtime.Asn1Integer;

/**
 * CMSVersion ::= INTEGER.
 */
public class CMSVersion extends Asn1Integer {

    public CMSVersion() {
    }

    public CMSVersion(long value) {
        super(value);
    }

}
