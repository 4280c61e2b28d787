/*
 * Represents a SEQUENCE OF relative distinguished names, kept in elements in wire order, and
 * converts it to and from BER. Unlike the set type, it accepts an empty sequence and does no
 * sorting.
 */
package ru.ZalteVio.JCP.ASN.PKIX1Explicit88;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.util.LinkedList;

public class RDNSequence extends Asn1Type {
    public RelativeDistinguishedName[] elements;

    public RDNSequence() {
        this.elements = null;
    }

    public RDNSequence(int size) {
        this.elements = new RelativeDistinguishedName[size];
    }

    public RDNSequence(RelativeDistinguishedName[] value) {
        this.elements = value;
    }

    public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int expTaglen) throws Asn1Exception, IOException {
        // When explicit is false, the caller has already consumed the SEQUENCE header and passes
        // its content length in expTaglen.
        int len = explicit ? this.matchTag(buf, Asn1Tag.SEQUENCE) : expTaglen;
        LinkedList tmpList = new LinkedList();

        for(Asn1BerDecodeContext context = new Asn1BerDecodeContext(buf, len); !context.expired(); ) {
            RelativeDistinguishedName element = new RelativeDistinguishedName();
            element.decode(buf, true, 0);
            tmpList.add(element);
        }

        this.elements = new RelativeDistinguishedName[tmpList.size()];
        tmpList.toArray(this.elements);
    }

    public int encode(Asn1BerEncodeBuffer buf, boolean explicit) throws Asn1Exception {
        int encodeLen = 0;
        int msgLen = 0;

        // Elements are encoded from last to first because each encode call prepends to the buffer,
        // which leaves the first RDN at the front.
        for(int i = this.elements.length - 1; i >= 0; --i) {
            msgLen += this.elements[i].encode(buf, true);
        }

        // With explicit false, only the content length is returned and the caller has to add the
        // header. Example: RDNs of 9 and 11 bytes give 20, or 22 once the two-byte SEQUENCE header
        // is written.
        encodeLen += msgLen;
        if (explicit) {
            encodeLen += buf.encodeTagAndLength(Asn1Tag.SEQUENCE, msgLen);
        }

        return encodeLen;
    }

}
