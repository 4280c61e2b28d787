/*
 * Wraps an OBJECT IDENTIFIER as the CMS content type; the int-array constructor passes its arcs to
 * the base.
 */
package ru.ZalteVio.JCP.ASN.CryptographicMessageSyntax;

import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;

/**
 * ContentType ::= OBJECT IDENTIFIER.
 */
public class ContentType extends Asn1ObjectIdentifier {

    public ContentType() {
    }

    public ContentType(int[] value) {
        super(value);
    }

}
