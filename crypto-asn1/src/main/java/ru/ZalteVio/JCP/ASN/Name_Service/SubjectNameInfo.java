/*
 * Holds a subject's names as a BER SEQUENCE of two optional elements: a Name under the constructed
 * [0] tag and GeneralNames under the constructed [1] tag. decode clears both fields and fills each
 * one only when its tag appears, in that order. encode writes [1] and then [0] and returns the
 * total length. With both fields null the result is an empty SEQUENCE: the two bytes 30 00 when
 * explicit is true, or 0 bytes otherwise.
 */
package ru.ZalteVio.JCP.ASN.Name_Service;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;

import ru.ZalteVio.JCP.ASN.CertificateExtensions.GeneralNames;
import ru.ZalteVio.JCP.ASN.PKIX1Explicit88.Name;

/*
 * Class:           SubjectNameInfo
 * Java name:       SubjectNameInfo
 * Java superclass: Asn1Type
 */
public class SubjectNameInfo extends Asn1Type {
    // optional elements
    public Name subject;
    /**
     * Either field may be null on its own; encode skips whichever is null.
     */
    public GeneralNames subjectAltName;

    // Constructors
    public SubjectNameInfo() {
    }

    // The constructor initializes all data members.
    public SubjectNameInfo (Name _subject, GeneralNames _subjectAltName ) {
        subject = _subject;
        subjectAltName = _subjectAltName;
    }


    // Init method
    public void init() {
        subject = null;
        subjectAltName = null;
    }

    // Decode method
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int nelem) throws Asn1Exception, IOException
    {
        Asn1BerDecodeContext grp0;
        IntHolder lenHolder = new IntHolder();

        if (explicit) {
            // The SEQUENCE header's length becomes nelem; without explicit, the caller's value
            // must already be the content length.
            nelem = this.matchTag(buffer, Asn1Tag.SEQUENCE);
        }

        // Init method
        init();

        grp0 = new Asn1BerDecodeContext(buffer, nelem);

        // Each context tag stands in for the element's own tag, so both elements decode with
        // explicit=false and the header length.
        if (grp0.matchElemTag((short) 128, (short) 32, 0, lenHolder, true))
            { subject = new Name( ); subject.decode(buffer, false, lenHolder.value); }
        // If [1] arrives before [0], the [0] match above has already failed, so a [0] that follows
        // is caught by the trailing check below.
        if (grp0.matchElemTag((short) 128, (short) 32, 1, lenHolder, true))
            { subjectAltName = new GeneralNames( ); subjectAltName.decode(buffer, false, lenHolder.value); }

        // Leftover content with either context tag is a repeated or out-of-order element and
        // raises Asn1SeqOrderException.
        if (!grp0.expired()) {
            Asn1Tag tag = buffer.peekTag();
            if( tag.equals( (short) 128, (short) 32, 0 ) || 
                tag.equals( (short) 128, (short) 32, 1 ) )
                throw new Asn1SeqOrderException();
        }
    }

    // Encode method
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception
    {
        int len = 0;

        // encode optional element
        if (subjectAltName != null) {
            len += subjectAltName.encode(buffer, false);
            // len is the alternate names' size alone at this point, because nothing is written
            // before them.
            len += buffer.encodeTagAndLength((short) 128, (short) 32, 1, len);
        }
        // encode optional element
        if (subject != null) {
            // elemLen keeps the subject's size separate from len, which may already include the
            // [1] element.
            int elemLen = subject.encode(buffer, false);
            len += elemLen;
            len += buffer.encodeTagAndLength((short) 128, (short) 32, 0, elemLen);
        }
        if (explicit) {
            len += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len);
        }

        return len;
    }

}
