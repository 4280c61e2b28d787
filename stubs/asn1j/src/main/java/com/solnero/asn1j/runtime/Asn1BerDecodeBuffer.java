// Stand-in for the Asn1BerDecodeBuffer of the ASN.1 runtime com.solnero.asn1j.runtime, written from its callers.
package com.solnero.asn1j.runtime;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Reads BER from a byte array or a stream. A stream is read only as far as the decoded elements
 * go, so bytes after the ASN.1 value stay in the stream. Bytes already read are kept for mark/reset.
 */
public class Asn1BerDecodeBuffer {
    private byte[] data;
    private int count;
    private int pos;
    private int markPos;
    private final InputStream in;
    /** Offset just after an end-of-contents that a decode context took, or -1. */
    int eocTakenAt = -1;

    public Asn1BerDecodeBuffer(byte[] msg) {
        data = msg;
        count = msg.length;
        in = null;
    }

    public Asn1BerDecodeBuffer(InputStream in) {
        data = new byte[64];
        this.in = in;
    }

    /** Number of bytes consumed so far. */
    public int getByteCount() {
        return pos;
    }

    public void mark(int readLimit) {
        markPos = pos;
    }

    public void reset() {
        pos = markPos;
    }

    int read() throws Asn1Exception, IOException {
        if (pos == count && !fill(1)) {
            throw new Asn1Exception("end of buffer at offset " + pos);
        }
        return data[pos++] & 0xFF;
    }

    byte[] read(int len) throws Asn1Exception, IOException {
        if (len < 0 || count - pos < len && !fill(len - (count - pos))) {
            throw new Asn1Exception("end of buffer: " + len + " bytes wanted at offset " + pos);
        }
        pos += len;
        return Arrays.copyOfRange(data, pos - len, pos);
    }

    byte[] copyFrom(int start) {
        return Arrays.copyOfRange(data, start, pos);
    }

    /** True if the next two bytes are an end-of-contents marker; nothing is consumed. */
    boolean atEOC() throws IOException {
        return (count - pos >= 2 || fill(2 - (count - pos))) && data[pos] == 0 && data[pos + 1] == 0;
    }

    void skip(int len) {
        pos += len;
    }

    private boolean fill(int n) throws IOException {
        if (in == null) {
            return false;
        }
        if (count + n > data.length) {
            data = Arrays.copyOf(data, Math.max(data.length * 2, count + n));
        }
        while (n > 0) {
            int r = in.read(data, count, n);
            if (r < 0) {
                return false;
            }
            count += r;
            n -= r;
        }
        return true;
    }

    /** Reads a tag into {@code tag} and returns the length that follows it (INDEFINITE_LENGTH for 0x80). */
    public int decodeTagAndLength(Asn1Tag tag) throws Asn1Exception, IOException {
        int b = read();
        tag.mClass = (short) (b & 0xC0);
        tag.mForm = (short) (b & 0x20);
        tag.mIDCode = b & 0x1F;
        if (tag.mIDCode == 0x1F) {
            tag.mIDCode = 0;
            do {
                b = read();
                tag.mIDCode = (tag.mIDCode << 7) | (b & 0x7F);
            } while ((b & 0x80) != 0);
        }
        return decodeLength(tag);
    }

    int decodeLength(Asn1Tag tag) throws Asn1Exception, IOException {
        int b = read();
        if (b < 0x80) {
            return b;
        }
        if (b == 0x80) {
            if (tag.mForm != Asn1Tag.CONS) {
                throw new Asn1Exception("indefinite length on a primitive element at offset " + pos);
            }
            return Asn1Type.INDEFINITE_LENGTH;
        }
        int n = b & 0x7F;
        if (n > 4) {
            throw new Asn1Exception("length of " + n + " octets too long at offset " + pos);
        }
        long len = 0;
        while (n-- > 0) {
            len = (len << 8) | read();
        }
        if (len > Integer.MAX_VALUE) {
            throw new Asn1Exception("length " + len + " too long");
        }
        return (int) len;
    }

    /** Returns the next tag without consuming it. */
    public Asn1Tag peekTag() throws Asn1Exception, IOException {
        int start = pos;
        Asn1Tag tag = new Asn1Tag();
        decodeTagAndLength(tag);
        pos = start;
        return tag;
    }
}
