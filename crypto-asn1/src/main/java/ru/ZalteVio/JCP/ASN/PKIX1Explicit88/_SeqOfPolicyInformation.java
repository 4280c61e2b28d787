/*
 * Carries a BER SEQUENCE OF PolicyInformation in a public array. decode takes its length either
 * from a SEQUENCE header it matches itself or from the caller, then decodes items until that many
 * bytes are used. encode writes the items in reverse into the end-filling buffer and adds the
 * header on request, returning the byte count.
 */
package ru.ZalteVio.JCP.ASN.PKIX1Explicit88;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Tag;

import java.io.IOException;
import java.util.LinkedList;

import ru.ZalteVio.JCP.ASN.CertificateExtensions.PolicyInformation;

public class _SeqOfPolicyInformation extends com.solnero.asn1j.runtime.Asn1Type {

    public PolicyInformation[] elements;

    public _SeqOfPolicyInformation() {
        elements = null;
    }

    public _SeqOfPolicyInformation(int size) {
        elements = new PolicyInformation[size];
    }

    public _SeqOfPolicyInformation(PolicyInformation[] a) {
        elements = a;
    }

    public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int elmLen)
            throws com.solnero.asn1j.runtime.Asn1Exception, IOException {
        if (explicit) elmLen =  matchTag (buf, Asn1Tag.SEQUENCE);

        LinkedList ll = new LinkedList();
        // The context marks where the content ends, so expired() turns true once elmLen bytes past
        // this point have been read.
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buf, elmLen);
        while (! context.expired ()) {
            PolicyInformation el = new PolicyInformation();
            el.decode(buf, true, 0);
            ll.add(el);
        }
        // The list grows as items arrive; copying into an array of its exact size gives length 0
        // when no items were present.
        elements = new PolicyInformation[ll.size()];
        ll.toArray(elements);
    }

    public int encode(Asn1BerEncodeBuffer buf, boolean explicit)
            throws com.solnero.asn1j.runtime.Asn1Exception {
        int total = 0;


        // Backward iteration plus a buffer that fills from the end keeps items in order; for
        // example, three items of 10, 12 and 8 bytes give total 30.
        for(int i=elements.length-1; i>=0; --i) {
            PolicyInformation el = (PolicyInformation)elements[i];        
            total += el.encode(buf,true);
        }

        if (explicit) {
            total += buf.encodeTagAndLength(Asn1Tag.SEQUENCE, total);
        }
        return total;
    }

}
