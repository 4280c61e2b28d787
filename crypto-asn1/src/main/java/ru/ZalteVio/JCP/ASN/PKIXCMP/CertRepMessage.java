/*
 * Models a certificate response message: an optional caPubs list tagged [1], followed by a
 * required SEQUENCE of responses. decode clears both fields and reads caPubs only if the next tag
 * is context-specific 1. It then requires the response sequence and rejects any extra element
 * carrying either tag. encode writes response before caPubs because the buffer fills backwards,
 * and leaves caPubs out when it is null. response must be non-null before encode.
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

public class CertRepMessage extends Asn1Type
{
    public CertRepMessage_caPubs caPubs;
    public _SeqOfCertResponse response;

    public CertRepMessage() { }

    public CertRepMessage(
            CertRepMessage_caPubs caPubs,
            _SeqOfCertResponse response)
    {
        this.caPubs = caPubs;
        this.response = response;
    }

    public CertRepMessage(
            _SeqOfCertResponse response)
    {
        // caPubs is left null, so encode omits it.
        this.response = response;
    }

    public void init()
    {
        this.caPubs = null;
        this.response = null;

    }

    /**
     Decode this element using the specified decode buffer.
     */

    public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int implicitLen)
            throws Asn1Exception, IOException
    {
        int explicitLen = (explicit) ? matchTag(buf, Asn1Tag.SEQUENCE) : implicitLen;

        // Clears old field values so that an absent caPubs decodes as null instead of keeping an
        // earlier value.
        init();

        Asn1BerDecodeContext context =
                new Asn1BerDecodeContext(buf, explicitLen);
        IntHolder ih = new IntHolder();

        // Class 128 (context-specific), constructed, number 1 is the [1] tag of caPubs. If the
        // next element has a different tag, caPubs stays null and decoding continues with
        // response.
        if (context.matchElemTag((short) 128, (short) 32, 1, ih, false)) {
            caPubs = new CertRepMessage_caPubs();
            caPubs.decode(buf, true, ih.value);
        }
        // response is required; if a universal SEQUENCE does not come next, decoding fails with
        // Asn1MissingRequiredException.
        if (context.matchElemTag((short) 0, (short) 32, 16, ih, false)) {
            response = new _SeqOfCertResponse();
            response.decode(buf, true, ih.value);
        }
        else {
            throw new Asn1MissingRequiredException(buf);
        }
        // A leftover element with the [1] tag or a SEQUENCE tag means a field is repeated or out
        // of place.
        if (!context.expired()) {
            Asn1Tag tagobj = buf.peekTag();

            if ((tagobj.equals((short) 128, (short) 32, 1)) ||
                    (tagobj.equals((short) 0, (short) 32, 16))) {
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

        // Written before caPubs so that it ends up after caPubs in the output.
        totLen += response.encode(reverseBuf, true);
        if (caPubs != null) {
            totLen += caPubs.encode(reverseBuf, true);
        }

        if (explicit) {
            totLen += reverseBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, totLen);
        }
        return totLen;
    } // encode

} // CertRepMessage
