// Stand-in for the Asn1Integer of the ASN.1 runtime com.solnero.asn1j.runtime, written from its callers.
package com.solnero.asn1j.runtime;

import java.math.BigInteger;

/** INTEGER that fits a long: minimal two's complement contents. */
public class Asn1Integer extends Asn1Primitive {
    public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.UNIV, Asn1Tag.PRIM, 2);

    public long value;

    public Asn1Integer() {
    }

    public Asn1Integer(long value) {
        this.value = value;
    }

    @Override
    Asn1Tag tag() {
        return TAG;
    }

    @Override
    byte[] contents() {
        return BigInteger.valueOf(value).toByteArray();
    }

    @Override
    void contents(byte[] octets) throws Asn1Exception {
        if (octets.length == 0 || octets.length > 8) {
            throw new Asn1Exception("INTEGER of " + octets.length + " octets does not fit a long");
        }
        value = new BigInteger(octets).longValue();
    }

    public boolean equals(long v) {
        return value == v;
    }

    public void decodeXER(String text, String attrs) throws Asn1Exception {
        try {
            value = Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            throw new Asn1Exception("bad INTEGER text: " + text);
        }
    }

    @Override
    public String toString() {
        return Long.toString(value);
    }
}
