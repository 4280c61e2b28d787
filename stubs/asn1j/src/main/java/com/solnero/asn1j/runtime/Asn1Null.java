// Stand-in for the Asn1Null of the ASN.1 runtime com.solnero.asn1j.runtime.
package com.solnero.asn1j.runtime;

/** NULL: empty contents. */
public class Asn1Null extends Asn1Primitive {
    public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.UNIV, Asn1Tag.PRIM, 5);

    @Override
    Asn1Tag tag() {
        return TAG;
    }

    @Override
    byte[] contents() {
        return new byte[0];
    }

    @Override
    void contents(byte[] octets) throws Asn1Exception {
        if (octets.length != 0) {
            throw new Asn1Exception("NULL with contents");
        }
    }
}
