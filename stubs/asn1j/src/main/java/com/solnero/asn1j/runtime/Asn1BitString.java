// Stand-in for the Asn1BitString of the ASN.1 runtime com.solnero.asn1j.runtime, written from its callers.
package com.solnero.asn1j.runtime;

import java.util.Arrays;

/**
 * BIT STRING of numbits bits in value, first bit in the top bit of value[0]. Contents: the number
 * of unused bits in the last octet (0..7), then the octets, the unused bits written as zeros.
 */
public class Asn1BitString extends Asn1Primitive {
    public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.UNIV, Asn1Tag.PRIM, 3);

    public int numbits;
    public byte[] value;

    public Asn1BitString() {
    }

    @Override
    Asn1Tag tag() {
        return TAG;
    }

    @Override
    byte[] contents() {
        int n = (numbits + 7) / 8;
        byte[] c = new byte[n + 1];
        c[0] = (byte) (n * 8 - numbits);
        System.arraycopy(value, 0, c, 1, n);
        if (n > 0) {
            c[n] &= (byte) (0xFF << c[0]);
        }
        return c;
    }

    @Override
    void contents(byte[] octets) throws Asn1Exception {
        int unused = octets.length == 0 ? -1 : octets[0];
        if (unused < 0 || unused > 7 || octets.length == 1 && unused != 0) {
            throw new Asn1Exception("BIT STRING with " + unused + " unused bits in " + octets.length + " octets");
        }
        numbits = (octets.length - 1) * 8 - unused;
        value = Arrays.copyOfRange(octets, 1, octets.length);
    }
}
