/*
 * Holds a CHOICE between an IssuerAndSerialNumber and a SubjectKeyIdentifier carried under context
 * tag [0], with the selected alternative tracked by choiceID. decode reads the first tag to pick
 * the alternative and creates the matching element. encode switches on choiceID, so a setter or
 * the two-argument constructor must have selected an element first.
 */
package ru.ZalteVio.JCP.ASN.CryptographicMessageSyntax;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Choice;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;

import ru.ZalteVio.JCP.ASN.CertificateExtensions.SubjectKeyIdentifier;

public class SignerIdentifier extends Asn1Choice {

    /**
     * These choice IDs are the values stored in choiceID; getElemName and both switch statements
     * map them to the alternatives.
     */
    public static final byte _ISSUERANDSERIALNUMBER = 1;
    public static final byte _SUBJECTKEYIDENTIFIER = 2;

    public SignerIdentifier() { /* nothing to do */ }
    public SignerIdentifier(byte choiceID, Asn1Type element) {
        setElement(choiceID, element);
    }

    @Override
    public String getElemName() {
        switch(choiceID) {
            case _ISSUERANDSERIALNUMBER:
                return "issuerAndSerialNumber";
            case _SUBJECTKEYIDENTIFIER:
                return "subjectKeyIdentifier";
            default:
                return "UNDEFINED";
        }
    }

    /**
     * Sets IssuerAndSerialNumber element
     * @param issuerAndSerialNumber
     */
    public void set_issuerAndSerialNumber(IssuerAndSerialNumber issuerAndSerialNumber) {
        setElement(_ISSUERANDSERIALNUMBER, issuerAndSerialNumber);
    }

    /**
     * Sets SubjectKeyIdentifier element
     * @param subjectKeyIdentifier
     */
    public void set_subjectKeyIdentifier(SubjectKeyIdentifier subjectKeyIdentifier) {
        setElement(_SUBJECTKEYIDENTIFIER, subjectKeyIdentifier);
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buf, boolean implicit, int bufferLength) throws Asn1Exception, IOException {
        int bufOffsetAfterTagAndLengthDecoding;
        Asn1Tag tag = new Asn1Tag();
        // The mark lets the SEQUENCE branch rewind past the tag and length just read, because that
        // element decodes its own header.
        buf.mark(8);
        bufOffsetAfterTagAndLengthDecoding = buf.decodeTagAndLength(tag);
        if (tag.equals((short)0, (short)32, 16)) {
            buf.reset();
            setElement( _ISSUERANDSERIALNUMBER, new IssuerAndSerialNumber() );
            element.decode(buf, true, bufOffsetAfterTagAndLengthDecoding);
        } else if (tag.equals((short)128, (short)0, 0)) {
            setElement( _SUBJECTKEYIDENTIFIER, new SubjectKeyIdentifier() );
            element.decode(buf, false, bufOffsetAfterTagAndLengthDecoding);
        } else throw new Asn1InvalidChoiceOptionException( buf, tag );
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buf,boolean implicit) throws Asn1Exception {
        int explicitEncodedLength = 0;
        int length;
        // An unset or unknown choiceID reaches the default branch and throws.
        switch (choiceID) {

        case _ISSUERANDSERIALNUMBER:
            explicitEncodedLength +=
            ((IssuerAndSerialNumber)getElement()).encode(buf, true);
            break;

        case _SUBJECTKEYIDENTIFIER:
            // The identifier is encoded without its own tag, and then the [0] header is put in
            // front. Example: a 20-byte identifier gives length 20, the header 0x80 0x14 adds 2,
            // and 22 is returned.
            length = ((SubjectKeyIdentifier)getElement()).encode(buf, false);
            explicitEncodedLength += length;
            /* Add context-specific tag and length to the already-encoded data */
            explicitEncodedLength +=
            buf.encodeTagAndLength((short)128, (short)0, 0, length);
            break;

        default:
            throw new Asn1InvalidChoiceOptionException();
        }
        return explicitEncodedLength;
    }

}
