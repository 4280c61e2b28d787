// Stand-in for the Asn1Type of the ASN.1 runtime com.solnero.asn1j.runtime, written from its callers.
package com.solnero.asn1j.runtime;

import java.io.IOException;
import java.io.PrintStream;

/**
 * Base of every ASN.1 type. decode(buf, explicit, implicitLen): with explicit the type reads its
 * own tag and length; without, the caller has read them and passes the contents length.
 * encode(buf, explicit) writes back to front and returns the number of bytes written.
 */
public abstract class Asn1Type {
    /** The length matchTag and decodeTagAndLength return for an indefinite length (0x80). */
    public static final int INDEFINITE_LENGTH = -9999;

    public abstract void decode(Asn1BerDecodeBuffer buf, boolean explicit, int implicitLen)
            throws Asn1Exception, IOException;

    public abstract int encode(Asn1BerEncodeBuffer buf, boolean explicit) throws Asn1Exception;

    public void decode(Asn1BerDecodeBuffer buf) throws Asn1Exception, IOException {
        decode(buf, true, 0);
    }

    public int encode(Asn1BerEncodeBuffer buf) throws Asn1Exception {
        return encode(buf, true);
    }

    public void encode(Asn1BerOutputStream out, boolean explicit) throws Asn1Exception, IOException {
        Asn1BerEncodeBuffer b = new Asn1BerEncodeBuffer();
        encode(b, explicit);
        b.write(out);
    }

    /**
     * Reads a tag and its length and returns the length. An end-of-contents that a decode context
     * has just taken counts as matched.
     */
    public int matchTag(Asn1BerDecodeBuffer buf, Asn1Tag expected) throws Asn1Exception, IOException {
        if (expected.equals(Asn1Tag.EOC) && buf.eocTakenAt == buf.getByteCount()) {
            buf.eocTakenAt = -1;
            return 0;
        }
        int start = buf.getByteCount();
        Asn1Tag tag = new Asn1Tag();
        int len = buf.decodeTagAndLength(tag);
        if (!tag.equals(expected)) {
            throw new Asn1Exception("tag " + tag + " where " + expected + " was expected at offset " + start);
        }
        return len;
    }

    /** Skips one whole element (tag, length, contents), nested indefinite lengths included. */
    static void skipElement(Asn1BerDecodeBuffer buf) throws Asn1Exception, IOException {
        int len = buf.decodeTagAndLength(new Asn1Tag());
        if (len == INDEFINITE_LENGTH) {
            while (!buf.atEOC()) {
                skipElement(buf);
            }
            buf.skip(2);
        } else {
            buf.read(len);
        }
    }

    public void indent(PrintStream ps, int level) {
        for (int i = 0; i < level; i++) {
            ps.print("   ");
        }
    }

    public void print(PrintStream ps, String varName, int level) {
        indent(ps, level);
        ps.println(varName + " = " + this);
    }

    public void encode(Asn1XerEncoder enc, String elemName) throws Asn1Exception, IOException {
        enc.encodeStartElement(elemName);
        enc.encodeData(toString());
        enc.encodeEndElement(elemName);
    }
}
