// Stand-in for the Asn1BerEncodeBuffer of the ASN.1 runtime com.solnero.asn1j.runtime, written from its callers.
package com.solnero.asn1j.runtime;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Encodes back to front: every write goes in front of what is already there, so contents are
 * written first and their tag and length after, and a SEQUENCE's fields last to first.
 */
public class Asn1BerEncodeBuffer {
    private byte[] data = new byte[256];
    private int offset = data.length;

    public Asn1BerEncodeBuffer() {
    }

    /** Puts {@code len} bytes of {@code src} in front of the buffer. */
    void copy(byte[] src, int off, int len) {
        if (len > offset) {
            int used = data.length - offset;
            byte[] bigger = new byte[Math.max(data.length * 2, used + len + 64)];
            System.arraycopy(data, offset, bigger, bigger.length - used, used);
            offset = bigger.length - used;
            data = bigger;
        }
        offset -= len;
        System.arraycopy(src, off, data, offset, len);
    }

    void copy(byte[] src) {
        copy(src, 0, src.length);
    }

    void copy(int b) {
        copy(new byte[] {(byte) b}, 0, 1);
    }

    int encodeLength(int len) {
        if (len < 0x80) {
            copy(len);
            return 1;
        }
        int n = 0;
        for (int v = len; v != 0; v >>>= 8, n++) {
            copy(v & 0xFF);
        }
        copy(0x80 | n);
        return n + 1;
    }

    int encodeTag(Asn1Tag tag) {
        int first = tag.mClass | tag.mForm;
        if (tag.mIDCode < 0x1F) {
            copy(first | tag.mIDCode);
            return 1;
        }
        int n = 0;
        for (int v = tag.mIDCode; n == 0 || v != 0; v >>>= 7, n++) {
            copy((v & 0x7F) | (n == 0 ? 0 : 0x80));
        }
        copy(first | 0x1F);
        return n + 1;
    }

    /** Writes tag and length in front of contents of {@code len} bytes; returns the bytes written. */
    public int encodeTagAndLength(Asn1Tag tag, int len) {
        return encodeLength(len) + encodeTag(tag);
    }

    public int encodeTagAndLength(short tagClass, short form, int idCode, int len) {
        return encodeTagAndLength(new Asn1Tag(tagClass, form, idCode), len);
    }

    public byte[] getMsgCopy() {
        return Arrays.copyOfRange(data, offset, data.length);
    }

    public void reset() {
        offset = data.length;
    }

    public void write(OutputStream out) throws IOException {
        out.write(data, offset, data.length - offset);
    }
}
