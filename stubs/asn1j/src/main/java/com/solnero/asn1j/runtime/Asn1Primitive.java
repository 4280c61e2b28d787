// Part of the stand-in for the ASN.1 runtime com.solnero.asn1j.runtime: the common BER/PER form of primitive types.
package com.solnero.asn1j.runtime;

import java.io.IOException;

/** A primitive type: its contents octets, under its universal tag unless implicitly tagged. */
abstract class Asn1Primitive extends Asn1Type {
    abstract Asn1Tag tag();

    abstract byte[] contents() throws Asn1Exception;

    abstract void contents(byte[] octets) throws Asn1Exception;

    @Override
    public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int implicitLen) throws Asn1Exception, IOException {
        int len = explicit ? matchTag(buf, tag()) : implicitLen;
        if (len == INDEFINITE_LENGTH) {
            throw new Asn1Exception("indefinite length on primitive " + tag());
        }
        contents(buf.read(len));
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buf, boolean explicit) throws Asn1Exception {
        byte[] c = contents();
        buf.copy(c);
        return explicit ? c.length + buf.encodeTagAndLength(tag(), c.length) : c.length;
    }

    /** PER: a length determinant, then the same contents octets as in BER. */
    public void decode(Asn1PerDecodeBuffer buf) throws Asn1Exception, IOException {
        contents(buf.decodeOctets());
    }

    public void encode(Asn1PerEncodeBuffer buf) throws Asn1Exception, IOException {
        buf.encodeOctets(contents());
    }
}
