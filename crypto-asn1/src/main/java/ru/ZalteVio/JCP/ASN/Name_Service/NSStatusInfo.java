/*
 * Carries a name-service status as a BER SEQUENCE of a mandatory INTEGER status and an optional
 * [0]-tagged PKIFreeText text. decode resets both fields, reads the status, then reads the text
 * only if its tag comes next. encode writes the text first and the status after it, and returns
 * the total length.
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

import ru.ZalteVio.JCP.ASN.CPPKIXCMP.PKIFreeText;

/*
 * Class:           NSStatusInfo
 * Java name:       NSStatusInfo
 * Java superclass: Asn1Type
 */
public class NSStatusInfo extends Asn1Type {
    /**
     * Mandatory: encode dereferences it without a check, so it must be set.
     */
    public NSStatus status;
    // optional elements
    public PKIFreeText statusString;

    // Constructors
    public NSStatusInfo() {
    }

    // The constructor initializes all data members.
    public NSStatusInfo (NSStatus _status, PKIFreeText _statusString ) {
        status = _status;
        statusString = _statusString;
    }

    // Constructor from all mandatory data members
    public NSStatusInfo (NSStatus _status ) {
        status = _status;
    }

    /**
     * The status number is wrapped in NSStatus; statusString may be null, and then no [0] element
     * is encoded.
     */
    public NSStatusInfo (long _status, PKIFreeText _statusString ) {
        status = new NSStatus( _status );
        statusString = _statusString;
    }

    // Constructor from all mandatory data members
    public NSStatusInfo (long _status ) {
        status = new NSStatus( _status );
    }

    // Init method
    public void init() {
        status = null;
        statusString = null;
    }

    // Decode method
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int nelem) throws Asn1Exception, IOException
    {
        Asn1BerDecodeContext grp0;
        IntHolder lenHolder = new IntHolder();

        if (explicit) {
            // The SEQUENCE header's length replaces nelem here; without explicit, the caller must
            // pass the content length.
            nelem = this.matchTag(buffer, Asn1Tag.SEQUENCE);
        }

        // Init method
        init();

        grp0 = new Asn1BerDecodeContext(buffer, nelem);

        // decode mandatory element
        if (!grp0.matchElemTag((short) 0, (short) 0, 2, lenHolder, false))
            throw new Asn1MissingRequiredException(buffer);
        // Tag 2 is the universal INTEGER tag; NSStatus reads it itself with explicit=true.
        status = new NSStatus( ); status.decode(buffer, true, lenHolder.value);
        // The text uses the constructed context tag [0] in place of its own, so it decodes with
        // explicit=false and the header's length; without that tag, statusString stays null.
        if (grp0.matchElemTag((short) 128, (short) 32, 0, lenHolder, true))
            { statusString = new PKIFreeText( ); statusString.decode(buffer, false, lenHolder.value); }

        // Leftover content starting with an INTEGER or a [0] tag is a repeated element and is
        // rejected.
        if (!grp0.expired()) {
            Asn1Tag tag = buffer.peekTag();
            if( tag.equals( (short) 0, (short) 0, 2 ) || 
                tag.equals( (short) 128, (short) 32, 0 ) )
                throw new Asn1SeqOrderException();
        }
    }

    // Encode method
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception
    {
        int len = 0;

        // encode optional element
        if (statusString != null) {
            len += statusString.encode(buffer, false);
            // len equals only the text's encoded length here because nothing was written before
            // it; for example, 5 content bytes give the header A0 05 and len becomes 7.
            len += buffer.encodeTagAndLength((short) 128, (short) 32, 0, len);
        }
        // encode mandatory element
        len += status.encode(buffer, true);
        if (explicit) {
            // The outer header covers the status plus the text, if one was written.
            len += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len);
        }

        return len;
    }

}
