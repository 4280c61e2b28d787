/*
 * Holds a list of certificate revocation lists and converts it to and from a BER SEQUENCE OF
 * CertificateList. decode reads entries until the sequence's length is used up and stores them in
 * a new array. encode walks the array backwards because the encode buffer fills from the end.
 * elements must be non-null before encode, and the no-argument constructor leaves it null.
 */
package ru.ZalteVio.JCP.ASN.PKIXCMP;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.util.LinkedList;

import ru.ZalteVio.JCP.ASN.PKIX1Explicit88.CertificateList;

public class CRLAnnContent extends Asn1Type
{
    public CertificateList[] elements;

    public CRLAnnContent() { elements = null; }

    public CRLAnnContent(int size)
    {
        // Creates size empty slots; each must be filled before encode, which calls encode on every
        // entry.
        elements = new CertificateList[size];
    }

    public CRLAnnContent(CertificateList[] elements)
    {
        this.elements = elements;
    }

    /**
     Decode this element using the specified decode buffer.
     */

    public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int implicitLen)
            throws Asn1Exception, IOException
    {
        // explicit false means the caller has already read the SEQUENCE tag and supplies its
        // length.
        int explicitLen = (explicit) ? matchTag(buf, Asn1Tag.SEQUENCE) : implicitLen;

        LinkedList list = new LinkedList();
        Asn1BerDecodeContext context =
                new Asn1BerDecodeContext(buf, explicitLen);

        // The loop ends when the context's length is used up; an empty sequence gives a
        // zero-length array, not null.
        while (!context.expired()) {
            CertificateList temp = new CertificateList();

            // Each entry decodes its own tag and length, so 0 is passed for the length.
            temp.decode(buf, true, 0);
            list.add(temp);
        }
        elements = new CertificateList[list.size()];
        list.toArray(elements);
    }


    /**
     Encode this element using the specified encode buffer.
     @return Number of bytes encoded.
     */

    public int encode(Asn1BerEncodeBuffer reverseBuf, boolean explicit)
            throws Asn1Exception
    {
        int totLen = 0;

        // Writes the last entry first so the entries keep their array order in the output.
        for (int i = (elements.length -1); i >= 0; i--) {
            totLen += elements[i].encode(reverseBuf, true);
        }
        if (explicit) {
            totLen += reverseBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, totLen);
        }
        return totLen;
    } // encode

} // CRLAnnContent
