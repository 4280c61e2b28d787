/*
 * Pairs a response body and an error notice in one BER SEQUENCE; both are mandatory and both carry
 * the universal SEQUENCE tag. Because the tags are the same, decode tells them apart only by
 * position: the first SEQUENCE becomes nsRespInfo and the second nsErrorNote. encode writes
 * nsErrorNote and then nsRespInfo, the reverse of the decode order, and adds the outer header only
 * when explicit is true.
 */
package ru.ZalteVio.JCP.ASN.Name_Service;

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

/*
 * Class:           NSResponse
 * Java name:       NSResponse
 * Java superclass: Asn1Type
 */
public class NSResponse extends Asn1Type {
    public NSRespInfo nsRespInfo;
    public NSErrorNotice nsErrorNote;

    // Constructors
    public NSResponse() {
    }

    // The constructor initializes all data members.
    public NSResponse (NSRespInfo _nsRespInfo, NSErrorNotice _nsErrorNote ) {
        nsRespInfo = _nsRespInfo;
        nsErrorNote = _nsErrorNote;
    }

    // Init method
    public void init() {
        nsRespInfo = null;
        nsErrorNote = null;
    }

    // Decode method
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int nelem) throws Asn1Exception, IOException
    {
        Asn1BerDecodeContext grp0;
        IntHolder lenHolder = new IntHolder();

        // explicit makes the outer SEQUENCE header be read here, and its length bounds both
        // elements.
        if (explicit) {
            nelem = this.matchTag(buffer, Asn1Tag.SEQUENCE);
        }

        // Init method
        init();

        grp0 = new Asn1BerDecodeContext(buffer, nelem);

        // decode mandatory element
        if (!grp0.matchElemTag((short) 0, (short) 32, 16, lenHolder, false))
            throw new Asn1MissingRequiredException(buffer);
        // Each element reads its own SEQUENCE header, hence explicit=true.
        nsRespInfo = new NSRespInfo( ); nsRespInfo.decode(buffer, true, lenHolder.value);
        // decode mandatory element
        if (!grp0.matchElemTag((short) 0, (short) 32, 16, lenHolder, false))
            throw new Asn1MissingRequiredException(buffer);
        nsErrorNote = new NSErrorNotice( ); nsErrorNote.decode(buffer, true, lenHolder.value);
        // A third SEQUENCE after the two expected ones raises Asn1SeqOrderException; any other
        // leftover tag is not checked.
        if (!grp0.expired()) {
            Asn1Tag tag = buffer.peekTag();
            if( tag.equals( (short) 0, (short) 32, 16 ) )
                throw new Asn1SeqOrderException();
        }
    }

    // Encode method
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception
    {
        int len = 0;

        {
            // Neither element is null-checked, so both must be set before encode or a
            // NullPointerException results.
            Asn1Type myElement = nsErrorNote;
            // encode mandatory element
            int lenL = 0;
            lenL = myElement.encode(buffer, true);
            len += lenL;
        }
        {
            Asn1Type myElement = nsRespInfo;
            // encode mandatory element
            int lenL = 0;
            lenL = myElement.encode(buffer, true);
            len += lenL;
        }
        // The returned length counts both elements and, when explicit is true, the outer header as
        // well.
        if (explicit) {
            len += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len);
        }

        return len;
    }

}
