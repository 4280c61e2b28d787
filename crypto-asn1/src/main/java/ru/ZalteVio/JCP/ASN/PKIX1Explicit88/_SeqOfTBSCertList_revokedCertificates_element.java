/*
 * Carries a BER SEQUENCE OF TBSCertList_revokedCertificates_element values as a public array.
 * decode reads a SEQUENCE header when explicit is true, or else uses the caller's length, then
 * decodes items one at a time until that content is consumed. encode goes the other way, writing
 * items last to first and adding the header only on request.
 */
package ru.ZalteVio.JCP.ASN.PKIX1Explicit88;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Tag;

import java.io.IOException;
import java.util.LinkedList;

public class _SeqOfTBSCertList_revokedCertificates_element extends com.solnero.asn1j.runtime.Asn1Type {

    public TBSCertList_revokedCertificates_element[] elements;

    public _SeqOfTBSCertList_revokedCertificates_element() {
        elements = null;
    }

    public _SeqOfTBSCertList_revokedCertificates_element(int size) {
        elements = new TBSCertList_revokedCertificates_element[size];
    }


    public _SeqOfTBSCertList_revokedCertificates_element(TBSCertList_revokedCertificates_element[] a) {
        elements = a;
    }

    public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int elmLen)
            throws com.solnero.asn1j.runtime.Asn1Exception, IOException {
        if (explicit) elmLen =  matchTag (buf, Asn1Tag.SEQUENCE);

        LinkedList ll = new LinkedList();
        // Every item decode moves the buffer forward, and the context compares that progress with
        // elmLen to end the loop.
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buf, elmLen);
        while (! context.expired ()) {
            TBSCertList_revokedCertificates_element el = new TBSCertList_revokedCertificates_element();
            el.decode(buf, true, 0);
            ll.add(el);
        }
        // Decoding always assigns a new array here, discarding any elements set before the call.
        elements = new TBSCertList_revokedCertificates_element[ll.size()];
        ll.toArray(elements);

    }

    public int encode(Asn1BerEncodeBuffer buf, boolean explicit)
            throws com.solnero.asn1j.runtime.Asn1Exception {
        int total = 0;


        // Items are written last to first because the buffer fills from the end, so the first
        // array entry ends up first in the output.
        for(int i=elements.length-1; i>=0; --i) {
            TBSCertList_revokedCertificates_element el = (TBSCertList_revokedCertificates_element)elements[i];        
            total += el.encode(buf,true);
        }

        // For a total of 22 item bytes, the SEQUENCE tag and a one-byte length add 2, returning
        // 24.
        if (explicit) {
            total += buf.encodeTagAndLength(Asn1Tag.SEQUENCE, total);
        }
        return total;
    }

}
