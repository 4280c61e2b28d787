/*
 * Holds one name-service request as a BER SEQUENCE and converts it to and from bytes. The SEQUENCE
 * has an optional [0]-tagged version, a mandatory ENUMERATED service type, a mandatory
 * GeneralizedTime request time and an optional [1]-tagged GeneralNames requester. decode first
 * resets every field with init, then reads the elements in that order and leaves absent optional
 * ones null. encode writes the same elements last-to-first and returns the total byte count,
 * adding the outer SEQUENCE header only when explicit is true.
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

import ru.ZalteVio.JCP.ASN.CertificateExtensions.GeneralNames;

/*
 * Class:           NSRequestInformation
 * Java name:       NSRequestInformation
 * Java superclass: Asn1Type
 */
public class NSRequestInformation extends Asn1Type {
    /**
     * Optional: a null version is left out on encode, and it stays null after decoding a request
     * without a [0] element.
     */
    public NSVersion version;
    public NSServiceType service;
    public Asn1GeneralizedTime requestTime;
    // optional elements
    public GeneralNames requester;

    // Constructors
    public NSRequestInformation() {
    }

    // The constructor initializes all data members.
    public NSRequestInformation (NSVersion _version, NSServiceType _service, Asn1GeneralizedTime _requestTime, GeneralNames _requester ) {
        version = _version;
        service = _service;
        requestTime = _requestTime;
        requester = _requester;
    }

    // Constructor from all mandatory data members
    public NSRequestInformation (NSServiceType _service, Asn1GeneralizedTime _requestTime ) {
        // version and requester stay null, so encode writes neither the [0] nor the [1] element.
        service = _service;
        requestTime = _requestTime;
    }

    /**
     * NSVersion and NSServiceType wrap the numbers, and Asn1GeneralizedTime is built from the time
     * string; requester is stored as given and may be null.
     */
    public NSRequestInformation (long _version, int _service, String _requestTime, GeneralNames _requester ) {
        version = new NSVersion( _version );
        service = new NSServiceType( _service );
        requestTime = new Asn1GeneralizedTime(_requestTime);
        requester = _requester;
    }

    // Constructor from all mandatory data members
    public NSRequestInformation (int _service, String _requestTime ) {
        service = new NSServiceType( _service );
        requestTime = new Asn1GeneralizedTime(_requestTime);
    }

    // Init method
    public void init() {
        version = null;
        service = null;
        requestTime = null;
        requester = null;
    }

    // Decode method
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int nelem) throws Asn1Exception, IOException
    {
        Asn1BerDecodeContext grp0;
        IntHolder lenHolder = new IntHolder();

        if (explicit) {
            // With explicit set, the SEQUENCE header is read here and its length replaces nelem;
            // otherwise the caller's nelem must already hold the content length.
            nelem = this.matchTag(buffer, Asn1Tag.SEQUENCE);
        }

        // Init method
        init();

        grp0 = new Asn1BerDecodeContext(buffer, nelem);

        // [0] is context-specific and primitive and takes the place of the version's own tag, so
        // version decodes with explicit=false and the length from the header; when the tag is
        // absent, version stays null.
        if (grp0.matchElemTag((short) 128, (short) 0, 0, lenHolder, true))
            { version = new NSVersion( ); version.decode(buffer, false, lenHolder.value); }
        // decode mandatory element
        if (!grp0.matchElemTag((short) 0, (short) 0, 10, lenHolder, false))
            throw new Asn1MissingRequiredException(buffer);
        // Tag 10 is the universal ENUMERATED tag; explicit=true lets the element read that tag
        // itself.
        service = new NSServiceType( ); service.decode(buffer, true, lenHolder.value);
        // decode mandatory element
        if (!grp0.matchElemTag((short) 0, (short) 0, 24, lenHolder, false))
            throw new Asn1MissingRequiredException(buffer);
        requestTime = new Asn1GeneralizedTime( true ); requestTime.decode(buffer, true, lenHolder.value);
        // [1] is context-specific and constructed; requester decodes without its own tag, using
        // the header length.
        if (grp0.matchElemTag((short) 128, (short) 32, 1, lenHolder, true))
            { requester = new GeneralNames( ); requester.decode(buffer, false, lenHolder.value); }

        // Leftover content whose tag belongs to this sequence is a repeated or misplaced element
        // and is rejected; content with any other tag is not checked here.
        if (!grp0.expired()) {
            Asn1Tag tag = buffer.peekTag();
            if( tag.equals( (short) 128, (short) 0, 0 ) || 
                tag.equals( (short) 0, (short) 0, 10 ) || 
                tag.equals( (short) 0, (short) 0, 24 ) || 
                tag.equals( (short) 128, (short) 32, 1 ) )
                throw new Asn1SeqOrderException();
        }
    }

    // Encode method
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception
    {
        // requestTime and service are dereferenced without null checks below, so both must be set
        // before encode or a NullPointerException results.
        int len = 0;

        // encode optional element
        if (requester != null) {
            len += requester.encode(buffer, false);
            // len still holds only the requester's bytes because requester is written first, so
            // the [1] header gets the right length; an element written before it would need its
            // own length variable, as version has.
            len += buffer.encodeTagAndLength((short) 128, (short) 32, 1, len);
        }
        // encode mandatory element
        len += requestTime.encode(buffer, true);
        // encode mandatory element
        len += service.encode(buffer, true);
        // encode optional element
        if (version != null) {
            // elemLen keeps the version's own size apart from len, which already counts
            // requestTime and service; for a one-byte version the header is 80 01 and len grows by
            // three.
            int elemLen = version.encode(buffer, false);
            len += elemLen;
            len += buffer.encodeTagAndLength((short) 128, (short) 0, 0, elemLen);
        }
        if (explicit) {
            // The outer length is the sum of all element encodings, inner headers included.
            len += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len);
        }

        return len;
    }

}
