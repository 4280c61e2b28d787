// Stand-in for the Asn1Boolean of the ASN.1 runtime com.solnero.asn1j.runtime.
package com.solnero.asn1j.runtime;

/** BOOLEAN: one octet, 0 is false; true is written as 0xFF. */
public class Asn1Boolean extends Asn1Primitive {
    public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.UNIV, Asn1Tag.PRIM, 1);

    public boolean value;

    public Asn1Boolean() {
    }

    public Asn1Boolean(boolean value) {
        this.value = value;
    }

    @Override
    Asn1Tag tag() {
        return TAG;
    }

    @Override
    byte[] contents() {
        return new byte[] {(byte) (value ? 0xFF : 0)};
    }

    @Override
    void contents(byte[] octets) throws Asn1Exception {
        if (octets.length != 1) {
            throw new Asn1Exception("BOOLEAN of " + octets.length + " octets");
        }
        value = octets[0] != 0;
    }
}
