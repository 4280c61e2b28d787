// Stand-in for the Asn1PerDecodeBuffer of the ASN.1 runtime com.solnero.asn1j.runtime, written from its callers.
package com.solnero.asn1j.runtime;

/** Reads what Asn1PerEncodeBuffer writes. */
public class Asn1PerDecodeBuffer {
    private final byte[] data;
    private int bitPos;

    public Asn1PerDecodeBuffer(byte[] data) {
        this.data = data;
    }

    public boolean decodeBit(String name) throws Asn1Exception {
        if (bitPos >= data.length * 8) {
            throw new Asn1Exception("end of PER buffer reading " + name);
        }
        boolean bit = (data[bitPos >> 3] >> (7 - (bitPos & 7)) & 1) != 0;
        bitPos++;
        return bit;
    }

    long decodeBits(int count) throws Asn1Exception {
        long v = 0;
        while (count-- > 0) {
            v = (v << 1) | (decodeBit(null) ? 1 : 0);
        }
        return v;
    }

    int decodeLength() throws Asn1Exception {
        int len = (int) decodeBits(8);
        if ((len & 0xC0) == 0x80) {
            len = ((len & 0x3F) << 8) | (int) decodeBits(8);
        } else if (len >= 0x80) {
            throw new Asn1Exception("fragmented PER length");
        }
        return len;
    }

    byte[] decodeOctets() throws Asn1Exception {
        byte[] b = new byte[decodeLength()];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) decodeBits(8);
        }
        return b;
    }
}
