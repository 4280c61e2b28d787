/*
 * Holds a BER SEQUENCE OF ESSCertID values in a plain public array. decode reads items one after
 * another until the enclosing length is used up and keeps them in input order, while encode writes
 * them back and can wrap them in a SEQUENCE header. Each decode replaces the array, so an empty
 * SEQUENCE gives a zero-length array rather than null.
 */
package ru.ZalteVio.JCP.ASN.PKIX1Explicit88;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Tag;

import java.io.IOException;
import java.util.LinkedList;

public class _SeqOfESSCertID extends com.solnero.asn1j.runtime.Asn1Type{

    public ESSCertID[] elements;

    public _SeqOfESSCertID() {
        elements = null;
    }

    public _SeqOfESSCertID(int size) {
        elements = new ESSCertID[size];
    }

    public _SeqOfESSCertID(ESSCertID[] a) {
        elements = a;
    }

    public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int elmLen)
            throws com.solnero.asn1j.runtime.Asn1Exception, IOException {
        if (explicit) elmLen =  matchTag (buf, Asn1Tag.SEQUENCE);

        LinkedList ll = new LinkedList();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buf, elmLen);
        while (! context.expired ()) {
            ESSCertID el = new ESSCertID();
            el.decode(buf, true, 0);
            ll.add(el);
        }
        elements = new ESSCertID[ll.size()];
        ll.toArray(elements);
    }

    public int encode(Asn1BerEncodeBuffer buf, boolean explicit)
            throws com.solnero.asn1j.runtime.Asn1Exception {
        int total = 0;


        // The tag and length are written after the items yet must precede them, so the buffer
        // fills from the end; walking the array backwards keeps items in order. For example, items
        // of 10 and 12 bytes give total 22, and the header adds 2 bytes for 24.
        for(int i=elements.length-1; i>=0; --i) {
            ESSCertID el = (ESSCertID)elements[i];        
            total += el.encode(buf,true);
        }

        if (explicit) {
            total += buf.encodeTagAndLength(Asn1Tag.SEQUENCE, total);
        }
        return total;
    }

}
