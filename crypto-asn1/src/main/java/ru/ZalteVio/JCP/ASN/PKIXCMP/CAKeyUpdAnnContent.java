/*
 * Holds three certificates for a CA key update announcement and converts them to and from a BER
 * SEQUENCE in the fixed order oldWithNew, newWithOld, newWithNew. decode clears the fields and
 * then requires each certificate in turn. It also rejects a further SEQUENCE-tagged element after
 * the third. encode writes into a buffer that fills from the end, so it visits the fields last
 * first. All three fields must be non-null before encode is called.
 */
package ru.ZalteVio.JCP.ASN.PKIXCMP;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;

import ru.ZalteVio.JCP.ASN.PKIX1Explicit88.Certificate;

public class CAKeyUpdAnnContent extends Asn1Type
{
    /**
     * All three fields are required on decode; if one is missing, Asn1MissingRequiredException is
     * thrown before any later field is read.
     */
    public Certificate oldWithNew;
    public Certificate newWithOld;
    public Certificate newWithNew;

    public CAKeyUpdAnnContent() { }

    public CAKeyUpdAnnContent(
            Certificate oldWithNew,
            Certificate newWithOld,
            Certificate newWithNew)
    {
        this.oldWithNew = oldWithNew;
        this.newWithOld = newWithOld;
        this.newWithNew = newWithNew;
    }

    /**
     * decode calls this first, so a reused instance keeps no certificate from an earlier message.
     */
    public void init()
    {
        oldWithNew = null;
        newWithOld = null;
        newWithNew = null;
    }

    /**
     Decode this element using the specified decode buffer.
     */

    public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int implicitLen)
            throws Asn1Exception, IOException
    {
        // With explicit true, the SEQUENCE tag is read here and its length used. Otherwise the
        // caller has already read the tag and passes the length in.
        int explicitLen = (explicit) ? matchTag(buf, Asn1Tag.SEQUENCE) : implicitLen;

        init();

        // The context tracks how much of the sequence's length remains; matchElemTag and expired
        // depend on it.
        Asn1BerDecodeContext context =
                new Asn1BerDecodeContext(buf, explicitLen);
        IntHolder ih = new IntHolder();

        // Each certificate must start with the universal, constructed tag 16 (SEQUENCE).
        if (context.matchElemTag((short) 0, (short) 32, 16, ih, false)) {
            oldWithNew = new Certificate();
            oldWithNew.decode(buf, true, ih.value);
        }
        else {
            throw new Asn1MissingRequiredException(buf);
        }
        if (context.matchElemTag((short) 0, (short) 32, 16, ih, false)) {
            newWithOld = new Certificate();
            newWithOld.decode(buf, true, ih.value);
        }
        else {
            throw new Asn1MissingRequiredException(buf);
        }
        if (context.matchElemTag((short) 0, (short) 32, 16, ih, false)) {
            newWithNew = new Certificate();
            newWithNew.decode(buf, true, ih.value);
        }
        else {
            throw new Asn1MissingRequiredException(buf);
        }
        // If bytes remain after the third certificate and the next tag is a SEQUENCE, the sequence
        // has an extra or misplaced field. Other tags are not checked.
        if (!context.expired()) {
            Asn1Tag tagobj = buf.peekTag();

            if ((tagobj.equals((short) 0, (short) 32, 16))) {
                throw new Asn1SeqOrderException();
            }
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

        // The last field is written first so that oldWithNew comes first in the finished bytes,
        // which is the order decode reads.
        totLen += newWithNew.encode(reverseBuf, true);
        totLen += newWithOld.encode(reverseBuf, true);
        totLen += oldWithNew.encode(reverseBuf, true);

        if (explicit) {
            // At this point totLen is the combined length of the three certificates, and it
            // becomes the SEQUENCE length.
            totLen += reverseBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, totLen);
        }
        return totLen;
    } // encode

} // CAKeyUpdAnnContent
