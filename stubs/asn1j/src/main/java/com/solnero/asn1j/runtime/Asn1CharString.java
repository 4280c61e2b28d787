// Part of the stand-in for the ASN.1 runtime com.solnero.asn1j.runtime: the common form of the string and time types.
package com.solnero.asn1j.runtime;

import java.nio.charset.Charset;

/** A character string: value in the charset of its type, under its universal tag. */
abstract class Asn1CharString extends Asn1Primitive {
    private final Asn1Tag tag;
    private final Charset charset;

    public String value;

    Asn1CharString(int tagNumber, String charset, String value) {
        this.tag = new Asn1Tag(Asn1Tag.UNIV, Asn1Tag.PRIM, tagNumber);
        this.charset = Charset.forName(charset);
        this.value = value;
    }

    @Override
    Asn1Tag tag() {
        return tag;
    }

    @Override
    byte[] contents() {
        return value.getBytes(charset);
    }

    @Override
    void contents(byte[] octets) {
        value = new String(octets, charset);
    }

    /** Number of characters. */
    public int getLength() {
        return value.length();
    }

    public void decodeXER(String text, String attrs) {
        value = text;
    }

    @Override
    public String toString() {
        return value;
    }
}
