/*
 * Represents a non-empty SET OF octet strings that may be wrapped in an outer context-specific
 * constructed tag 3, and converts it to and from BER. Decoding collects octet strings until the
 * set's content length is used up. Encoding writes each element to a scratch buffer, sorts the
 * captured encodings and writes them into the target buffer before the set and outer headers.
 */
package ru.ZalteVio.JCP.ASN.PKIX1Explicit88;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1DerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;

public class PresentationAddress_nAddresses extends Asn1Type {
    public static final Asn1Tag TAG = new Asn1Tag((short)128, (short)32, 3);
    public Asn1OctetString[] elements;

    public PresentationAddress_nAddresses() {
        this.elements = null;
    }

    public PresentationAddress_nAddresses(int size) {
        this.elements = new Asn1OctetString[size];
    }

    public PresentationAddress_nAddresses(Asn1OctetString[] value) {
        this.elements = value;
    }

    /**
     * expTaglen is ignored, and the SET header is read from the buffer even when explicit is
     * false.
     */
    public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int expTaglen) throws Asn1Exception, IOException {
        if (explicit) {
            this.matchTag(buf, TAG);
        }

        int len = this.matchTag(buf, Asn1Tag.SET);
        LinkedList tmpList = new LinkedList();

        Asn1BerDecodeContext context;
        // The context counts down the len content bytes, and the loop stops once all of them are
        // consumed.
        for(context = new Asn1BerDecodeContext(buf, len); !context.expired(); ) {
            Asn1OctetString element = new Asn1OctetString();
            element.decode(buf, true, 0);
            tmpList.add(element);
        }

        this.elements = new Asn1OctetString[tmpList.size()];
        tmpList.toArray(this.elements);
        // An empty SET is decoded in full first, so elements is a zero-length array when this
        // exception is thrown.
        if (this.elements.length < 1) {
            throw new Asn1ConsVioException("elements.length", this.elements.length);
        }
    }

    public int encode(Asn1BerEncodeBuffer buf, boolean explicit) throws Asn1Exception {
        int encodeLen = 0;
        // If elements is null, reading its length here throws NullPointerException rather than a
        // constraint error.
        if (this.elements.length < 1) {
            throw new Asn1ConsVioException("elements.length", this.elements.length);
        } else {
            Asn1DerEncodeBuffer tmpBuf = new Asn1DerEncodeBuffer();
            int msgLen = 0;
            Asn1OctetString[] msgCopy = new Asn1OctetString[this.elements.length];

            int i;
            // Each element is encoded on its own so its complete tag-length-value bytes can be
            // captured as an octet string and compared during sorting.
            for(i = this.elements.length - 1; i >= 0; --i) {
                msgLen += this.elements[i].encode(tmpBuf, true);
                msgCopy[i] = new Asn1OctetString(tmpBuf.getMsgCopy());
                tmpBuf.reset();
            }

            // DER requires SET OF components in sorted order
            Arrays.sort((Object[])msgCopy);

            // Copies are written from last to first because the encode buffer grows toward its
            // front. With explicit false, only each copy's stored bytes are emitted, without a new
            // octet string header.
            for(i = this.elements.length - 1; i >= 0; --i) {
                msgCopy[i].encode(buf, false);
            }

            // Example: element encodings of 4 and 6 bytes give msgLen 10. The SET header adds 2
            // bytes for 12, and the outer tag with length 12 adds 2 more for 14.
            encodeLen += msgLen;
            encodeLen += buf.encodeTagAndLength(Asn1Tag.SET, msgLen);
            if (explicit) {
                encodeLen += buf.encodeTagAndLength(TAG, encodeLen);
            }

            return encodeLen;
        }
    }

}
