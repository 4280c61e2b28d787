/*
 * Holds a BER SEQUENCE OF OtherCertID values in a public array. Decoding loops until the content
 * length is consumed and then stores the items in order. Encoding returns the number of bytes
 * written, which covers the header only when explicit is true.
 */
package ru.ZalteVio.JCP.ASN.PKIX1Explicit88;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Tag;

import java.io.IOException;
import java.util.LinkedList;

public class _SeqOfOtherCertID extends com.solnero.asn1j.runtime.Asn1Type {

    public OtherCertID[] elements;

    public _SeqOfOtherCertID() {
        elements = null;
    }

    public _SeqOfOtherCertID(int size) {
        elements = new OtherCertID[size];
    }


    public _SeqOfOtherCertID(OtherCertID[] a) {
        elements = a;
    }

    public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int elmLen)
            throws com.solnero.asn1j.runtime.Asn1Exception, IOException {
        if (explicit) elmLen =  matchTag (buf, Asn1Tag.SEQUENCE);

        LinkedList ll = new LinkedList();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buf, elmLen);
        // Each item is decoded with explicit true and length 0, so it reads its own tag and
        // length, and the loop ends only when the context reports the content bytes used up.
        while (! context.expired ()) {
            OtherCertID el = new OtherCertID();
            el.decode(buf, true, 0);
            ll.add(el);
        }
        elements = new OtherCertID[ll.size()];
        ll.toArray(elements);
    }

    public int encode(Asn1BerEncodeBuffer buf, boolean explicit)
            throws com.solnero.asn1j.runtime.Asn1Exception {
        int total = 0;

        for(int i=elements.length-1; i>=0; --i) {
            OtherCertID el = (OtherCertID )elements[i];      
            total += el.encode(buf,true);
        }        



        // With explicit false, only the item bytes are counted, so a caller that uses its own tag
        // writes it around this total.
        if (explicit) {
            total += buf.encodeTagAndLength(Asn1Tag.SEQUENCE, total);
        }
        return total;
    }

}
