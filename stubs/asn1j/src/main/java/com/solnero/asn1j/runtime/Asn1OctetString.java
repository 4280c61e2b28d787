// Stand-in for the Asn1OctetString of the ASN.1 runtime com.solnero.asn1j.runtime, written from its callers.
package com.solnero.asn1j.runtime;

/**
 * OCTET STRING. Ordered as DER orders SET OF encodings: octet by octet, unsigned, a proper prefix
 * first.
 */
public class Asn1OctetString extends Asn1Primitive implements Comparable<Asn1OctetString> {
    public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.UNIV, Asn1Tag.PRIM, 4);

    public byte[] value;

    public Asn1OctetString() {
    }

    public Asn1OctetString(byte[] value) {
        this.value = value;
    }

    @Override
    Asn1Tag tag() {
        return TAG;
    }

    @Override
    byte[] contents() {
        return value;
    }

    @Override
    void contents(byte[] octets) {
        value = octets;
    }

    @Override
    public int compareTo(Asn1OctetString o) {
        for (int i = 0; i < value.length && i < o.value.length; i++) {
            if (value[i] != o.value[i]) {
                return (value[i] & 0xFF) - (o.value[i] & 0xFF);
            }
        }
        return value.length - o.value.length;
    }
}
