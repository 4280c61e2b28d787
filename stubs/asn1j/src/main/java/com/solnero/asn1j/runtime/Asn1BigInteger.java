// Stand-in for the Asn1BigInteger of the ASN.1 runtime com.solnero.asn1j.runtime, written from its callers.
package com.solnero.asn1j.runtime;

import java.math.BigInteger;

/** INTEGER of any size. */
public class Asn1BigInteger extends Asn1Primitive {
    public BigInteger value;

    public Asn1BigInteger() {
    }

    public Asn1BigInteger(BigInteger value) {
        this.value = value;
    }

    @Override
    Asn1Tag tag() {
        return Asn1Integer.TAG;
    }

    @Override
    byte[] contents() {
        return value.toByteArray();
    }

    @Override
    void contents(byte[] octets) throws Asn1Exception {
        if (octets.length == 0) {
            throw new Asn1Exception("empty INTEGER");
        }
        value = new BigInteger(octets);
    }

    @Override
    public String toString() {
        return value.toString();
    }
}
