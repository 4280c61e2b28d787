/*
 * Wraps a one-alternative CHOICE whose only option is an RDNSequence. decode peeks the next tag
 * and, for a universal SEQUENCE, stores a new RDNSequence and lets it read its own header; any
 * other tag throws Asn1InvalidChoiceOptionException. encode writes the chosen element with its own
 * tag and ignores _explicit.
 */
package ru.ZalteVio.JCP.ASN.PKIX1Explicit88;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Choice;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.solnero.asn1j.runtime.Asn1Tag;

import java.io.IOException;

/**
 * Name ::= CHOICE { rdnSequence RDNSequence }.
 */
public class Name extends Asn1Choice {

    public static final byte _RDNSEQUENCE = 1;

    public Name() {
    }

    public String getElemName() {
        // Returns "UNDEFINED" when no alternative has been set.
        switch (choiceID) {
        case _RDNSEQUENCE:
            return "rdnSequence";
        }
        return "UNDEFINED";
    }

    /**
     * The alternative is chosen by the next tag; explicit and implicitLen are not used.
     */
    public void decode(Asn1BerDecodeBuffer _aBuf, boolean _expTag, int _expTagLen)
        throws Asn1Exception, IOException {

        Asn1Tag _tag = _aBuf.peekTag();
        if (_tag.equals((short)0x00, (short)0x20, 16)) {
            // The alternative is set before its content is read, and element then refers to the
            // new RDNSequence.
            setElement(_RDNSEQUENCE, new RDNSequence());
            element.decode(_aBuf, true, 0);
        } else
            throw new Asn1InvalidChoiceOptionException(_aBuf, _tag);
    }

    public int encode(Asn1BerEncodeBuffer _aBuf, boolean _explicit)
        throws Asn1Exception {

        int _len;
        switch (choiceID) {
        case _RDNSEQUENCE:
            _len = element.encode(_aBuf, true);
            break;
        // A choice with no alternative set cannot be encoded.
        default:
            throw new Asn1InvalidChoiceOptionException();
        }
        return _len;
    }

}
