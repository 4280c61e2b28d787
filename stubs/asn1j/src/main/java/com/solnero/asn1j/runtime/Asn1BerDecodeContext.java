// Stand-in for the Asn1BerDecodeContext of the ASN.1 runtime com.solnero.asn1j.runtime, written from its callers.
package com.solnero.asn1j.runtime;

import java.io.IOException;

/**
 * Bounds the contents of one constructed element. With a definite length the contents end after
 * that many bytes; with an indefinite length they end at an end-of-contents marker, which
 * expired() consumes.
 */
public class Asn1BerDecodeContext {
    private final Asn1BerDecodeBuffer buf;
    private final int start;
    private final int len;
    private boolean ended;

    public Asn1BerDecodeContext(Asn1BerDecodeBuffer buf, int len) {
        this.buf = buf;
        this.start = buf.getByteCount();
        this.len = len;
    }

    public boolean expired() throws Asn1Exception, IOException {
        if (len != Asn1Type.INDEFINITE_LENGTH) {
            return buf.getByteCount() - start >= len;
        }
        if (!ended && buf.atEOC()) {
            buf.skip(2);
            buf.eocTakenAt = buf.getByteCount();
            ended = true;
        }
        return ended;
    }

    /**
     * True if the contents go on with an element of the given tag; its length goes to elemLen.
     * With advance the tag and length are consumed, else the buffer stays before the tag.
     */
    public boolean matchElemTag(short tagClass, short form, int idCode, IntHolder elemLen, boolean advance)
            throws Asn1Exception, IOException {
        if (expired()) {
            return false;
        }
        int before = buf.getByteCount();
        Asn1Tag tag = new Asn1Tag();
        int elemLength = buf.decodeTagAndLength(tag);
        if (!tag.equals(tagClass, form, idCode)) {
            buf.skip(before - buf.getByteCount());
            return false;
        }
        if (elemLen != null) {
            elemLen.value = elemLength;
        }
        if (!advance) {
            buf.skip(before - buf.getByteCount());
        }
        return true;
    }
}
