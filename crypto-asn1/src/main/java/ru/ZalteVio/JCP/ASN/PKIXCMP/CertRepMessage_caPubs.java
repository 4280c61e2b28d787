/*
 * Holds the non-empty list of CA certificates carried under CertRepMessage's [1] tag, encoded as
 * an explicit [1] wrapper around a SEQUENCE OF Certificate. decode matches the [1] tag only when
 * explicit is true, but always matches the inner SEQUENCE. It then reads certificates until that
 * length is used up and requires at least one. encode applies the same check, writes the
 * certificates last first, then the SEQUENCE header, and adds the [1] header only when explicit is
 * true.
 */
package ru.ZalteVio.JCP.ASN.PKIXCMP;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.util.LinkedList;

import ru.ZalteVio.JCP.ASN.PKIX1Explicit88.Certificate;

public class CertRepMessage_caPubs extends Asn1Type
{
    /**
     * Context-specific class, constructed form, number 1.
     */
    public static final Asn1Tag TAG = new Asn1Tag((short) 128, (short) 32, 1);
    public Certificate[] elements;

    public CertRepMessage_caPubs() { elements = null; }

    public CertRepMessage_caPubs(int size)
    {
        elements = new Certificate[size];
    }

    public CertRepMessage_caPubs(Certificate[] elements)
    {
        this.elements = elements;
    }

    /**
     Decode this element using the specified decode buffer.
     */
    public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int implicitLen)
            throws Asn1Exception, IOException
    {
        // The length of the [1] wrapper is not kept; the loop is bounded by the length of the
        // inner SEQUENCE.
        if (explicit) { matchTag(buf, TAG); }
        int explicitLen = matchTag(buf, Asn1Tag.SEQUENCE);

        LinkedList list = new LinkedList();
        Asn1BerDecodeContext context =
                new Asn1BerDecodeContext(buf, explicitLen);

        while (!context.expired()) {
            Certificate temp = new Certificate();

            // Each certificate reads its own tag and length, so 0 is passed for the length.
            temp.decode(buf, true, 0);
            list.add(temp);
        }
        elements = new Certificate[list.size()];
        list.toArray(elements);
        // An empty SEQUENCE decodes without error but is then rejected here, with the count 0 in
        // the exception.
        if (!(elements.length >= 1)) {
            throw new Asn1ConsVioException("elements.length", elements.length);
        }
    }

    /**
     Encode this element using the specified encode buffer.
     @return Number of bytes encoded.
     */
    public int encode(Asn1BerEncodeBuffer reverseBuf, boolean explicit)
            throws Asn1Exception
    {
        int totLen = 0;

        // Checked before anything is written, so a rejected list leaves the buffer unchanged.
        if (!(elements.length >= 1)) {
            throw new Asn1ConsVioException("elements.length", elements.length);
        }
        for (int i = (elements.length -1); i >= 0; i--) {
            totLen += elements[i].encode(reverseBuf, true);
        }
        // The SEQUENCE header is written even when explicit is false; only the outer [1] header is
        // optional.
        totLen += reverseBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, totLen);

        if (explicit) {
            // totLen already includes the SEQUENCE header, so the [1] length covers it. For
            // example, 500 bytes of certificates plus a 4-byte SEQUENCE header make 504, and a
            // 4-byte [1] header brings the total to 508.
            totLen += reverseBuf.encodeTagAndLength(TAG, totLen);
        }
        return totLen;
    } // encode

} // CertRepMessage_caPubs
