/*
 * Holds one name-service response body as a BER SEQUENCE. The SEQUENCE has an optional [0]-tagged
 * version, a mandatory GeneralizedTime response time, a mandatory NSStatusInfo SEQUENCE and an
 * optional [1]-tagged Extensions list. decode clears the fields with init and reads the elements
 * in that order, throwing when a mandatory one is missing and leaving absent optional ones null.
 * encode writes them in reverse order and returns the byte count, adding the outer SEQUENCE header
 * only when explicit is true.
 */
package ru.ZalteVio.JCP.ASN.Name_Service;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1GeneralizedTime;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;

import ru.ZalteVio.JCP.ASN.PKIX1Explicit88.Extensions;

/*
 * Class:           NSRespInfo
 * Java name:       NSRespInfo
 * Java superclass: Asn1Type
 */
public class NSRespInfo extends Asn1Type {
    /**
     * Optional: null means no [0] element is written, and a missing [0] on decode leaves it null.
     */
    public NSVersion version;
    public Asn1GeneralizedTime responseTime;
    public NSStatusInfo nsStatus;
    // optional elements
    public Extensions extensions;

    // Constructors
    public NSRespInfo() {
    }

    // The constructor initializes all data members.
    public NSRespInfo (NSVersion _version, Asn1GeneralizedTime _responseTime, NSStatusInfo _nsStatus, Extensions _extensions ) {
        version = _version;
        responseTime = _responseTime;
        nsStatus = _nsStatus;
        extensions = _extensions;
    }

    // Constructor from all mandatory data members
    public NSRespInfo (Asn1GeneralizedTime _responseTime, NSStatusInfo _nsStatus ) {
        responseTime = _responseTime;
        nsStatus = _nsStatus;
    }

    /**
     * The version number is wrapped in NSVersion and responseTime is built from its string;
     * nsStatus and extensions are stored as given.
     */
    public NSRespInfo (long _version, String _responseTime, NSStatusInfo _nsStatus, Extensions _extensions ) {
        version = new NSVersion( _version );
        responseTime = new Asn1GeneralizedTime(_responseTime);
        nsStatus = _nsStatus;
        extensions = _extensions;
    }

    // Constructor from all mandatory data members
    public NSRespInfo (String _responseTime, NSStatusInfo _nsStatus ) {
        // version and extensions stay null, so encode writes only the two mandatory elements.
        responseTime = new Asn1GeneralizedTime(_responseTime);
        nsStatus = _nsStatus;
    }

    // Init method
    public void init() {
        version = null;
        responseTime = null;
        nsStatus = null;
        extensions = null;
    }

    // Decode method
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int nelem) throws Asn1Exception, IOException
    {
        Asn1BerDecodeContext grp0;
        IntHolder lenHolder = new IntHolder();

        if (explicit) {
            // Reading the SEQUENCE header here makes its length the bound for the elements;
            // without explicit, the caller's nelem must already be that length.
            nelem = this.matchTag(buffer, Asn1Tag.SEQUENCE);
        }

        // Init method
        init();

        grp0 = new Asn1BerDecodeContext(buffer, nelem);

        // The version carries the context-specific primitive [0] tag instead of its own, hence
        // explicit=false with the header's length.
        if (grp0.matchElemTag((short) 128, (short) 0, 0, lenHolder, true))
            { version = new NSVersion( ); version.decode(buffer, false, lenHolder.value); }
        // decode mandatory element
        if (!grp0.matchElemTag((short) 0, (short) 0, 24, lenHolder, false))
            throw new Asn1MissingRequiredException(buffer);
        // Tag 24 is the universal GeneralizedTime tag.
        responseTime = new Asn1GeneralizedTime( true ); responseTime.decode(buffer, true, lenHolder.value);
        // decode mandatory element
        if (!grp0.matchElemTag((short) 0, (short) 32, 16, lenHolder, false))
            throw new Asn1MissingRequiredException(buffer);
        // Tag 16 with the constructed bit is a universal SEQUENCE, which NSStatusInfo reads itself
        // with explicit=true.
        nsStatus = new NSStatusInfo( ); nsStatus.decode(buffer, true, lenHolder.value);
        // extensions uses the constructed [1] tag in place of its own and stays null when that tag
        // is not next.
        if (grp0.matchElemTag((short) 128, (short) 32, 1, lenHolder, true))
            { extensions = new Extensions( ); extensions.decode(buffer, false, lenHolder.value); }

        // A remaining element tagged like one already handled is out of order or repeated and
        // raises Asn1SeqOrderException; other tags pass.
        if (!grp0.expired()) {
            Asn1Tag tag = buffer.peekTag();
            if( tag.equals( (short) 128, (short) 0, 0 ) || 
                tag.equals( (short) 0, (short) 0, 24 ) || 
                tag.equals( (short) 0, (short) 32, 16 ) || 
                tag.equals( (short) 128, (short) 32, 1 ) )
                throw new Asn1SeqOrderException();
        }
    }

    // Encode method
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception
    {
        // nsStatus and responseTime are encoded without null checks and must be set beforehand.
        int len = 0;

        // encode optional element
        if (extensions != null) {
            len += extensions.encode(buffer, false);
            // len serves as the extensions' length, which holds only because nothing is written
            // before it.
            len += buffer.encodeTagAndLength((short) 128, (short) 32, 1, len);
        }
        // encode mandatory element
        len += nsStatus.encode(buffer, true);
        // encode mandatory element
        len += responseTime.encode(buffer, true);
        // encode optional element
        if (version != null) {
            // elemLen keeps the version's size separate from the running total, so the [0] header
            // covers only the version.
            int elemLen = version.encode(buffer, false);
            len += elemLen;
            len += buffer.encodeTagAndLength((short) 128, (short) 0, 0, elemLen);
        }
        if (explicit) {
            // The header length is everything written above, including the inner elements'
            // headers.
            len += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len);
        }

        return len;
    }

}
