// Stand-in for the Asn1Enumerated of the ASN.1 runtime com.solnero.asn1j.runtime.
package com.solnero.asn1j.runtime;

import java.math.BigInteger;

/** ENUMERATED: an int, contents as for INTEGER. */
public class Asn1Enumerated extends Asn1Primitive {
    public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.UNIV, Asn1Tag.PRIM, 10);

    public int value;

    public Asn1Enumerated() {
    }

    public Asn1Enumerated(int value) {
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
        if (octets.length == 0 || octets.length > 4) {
            throw new Asn1Exception("ENUMERATED of " + octets.length + " octets");
        }
        value = new BigInteger(octets).intValue();
    }
}
