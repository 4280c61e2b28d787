/*
 * Holds a BER SEQUENCE OF ESSCertIDv2 values in a public array. decode reads items until the
 * content length is exhausted, collecting them in a list before copying them into an array of
 * exact size. encode emits them last to first into a buffer that fills from the end, then
 * optionally prefixes a SEQUENCE tag and length.
 */
package ru.ZalteVio.JCP.ASN.PKIX1Explicit88;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Tag;

import java.io.IOException;
import java.util.LinkedList;

public class _SeqOfESSCertIDv2 extends com.solnero.asn1j.runtime.Asn1Type {

    public ESSCertIDv2[] elements;

    public _SeqOfESSCertIDv2() {
        elements = null;
    }

    public _SeqOfESSCertIDv2(int size) {
        elements = new ESSCertIDv2[size];
    }

    public _SeqOfESSCertIDv2(ESSCertIDv2[] a) {
        elements = a;
    }

    public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int elmLen)
            throws com.solnero.asn1j.runtime.Asn1Exception, IOException {
        // When explicit is false, the caller has already consumed the SEQUENCE header and passes
        // its content length in elmLen.
        if (explicit) elmLen =  matchTag (buf, Asn1Tag.SEQUENCE);

        LinkedList ll = new LinkedList();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buf, elmLen);
        while (! context.expired ()) {
            ESSCertIDv2 el = new ESSCertIDv2();
            el.decode(buf, true, 0);
            ll.add(el);
        }
        elements = new ESSCertIDv2[ll.size()];
        ll.toArray(elements);
    }

    public int encode(Asn1BerEncodeBuffer buf, boolean explicit)
            throws com.solnero.asn1j.runtime.Asn1Exception {
        int total = 0;


        // Reverse order is needed because each encode call writes in front of what is already in
        // the buffer.
        for(int i=elements.length-1; i>=0; --i) {
            ESSCertIDv2 el = (ESSCertIDv2)elements[i];        
            total += el.encode(buf,true);
        }

        if (explicit) {
            total += buf.encodeTagAndLength(Asn1Tag.SEQUENCE, total);
        }
        return total;
    }

}
