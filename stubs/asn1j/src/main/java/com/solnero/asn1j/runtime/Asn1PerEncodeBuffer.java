// Stand-in for the Asn1PerEncodeBuffer of the ASN.1 runtime com.solnero.asn1j.runtime, written from its callers.
package com.solnero.asn1j.runtime;

import java.io.ByteArrayOutputStream;

/**
 * Unaligned PER writer: bits in order, most significant first. A length determinant is 8 bits
 * below 128 and 16 bits (top bits 10) below 16384; longer values are not supported.
 */
public class Asn1PerEncodeBuffer {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private int current;
    private int nbits;

    public void encodeBit(boolean bit, String name) {
        current = (current << 1) | (bit ? 1 : 0);
        if (++nbits == 8) {
            out.write(current);
            current = 0;
            nbits = 0;
        }
    }

    void encodeBits(long value, int count) {
        for (int i = count - 1; i >= 0; i--) {
            encodeBit((value >>> i & 1) != 0, null);
        }
    }

    void encodeLength(int len) throws Asn1Exception {
        if (len < 0x80) {
            encodeBits(len, 8);
        } else if (len < 0x4000) {
            encodeBits(0x8000 | len, 16);
        } else {
            throw new Asn1Exception("PER length " + len + " needs fragmentation");
        }
    }

    void encodeOctets(byte[] octets) throws Asn1Exception {
        encodeLength(octets.length);
        for (byte b : octets) {
            encodeBits(b, 8);
        }
    }

    /** The bits written so far, the last octet padded with zero bits. */
    public byte[] getMsgCopy() {
        ByteArrayOutputStream copy = new ByteArrayOutputStream();
        copy.writeBytes(out.toByteArray());
        if (nbits > 0) {
            copy.write(current << (8 - nbits));
        }
        return copy.toByteArray();
    }
}
