/*
 * Decodes and encodes a two-way CHOICE picked by the next universal tag. An OCTET STRING selects
 * sha1Hash, and a SEQUENCE selects otherHash, decoded as OtherHashAlgAndValue; each element reads
 * its own tag. encode writes whichever element is set, with its own tag, and getElemName reports
 * the alternative's name.
 */
package ru.ZalteVio.JCP.ASN.PKIX1Explicit88;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Choice;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1Tag;

import java.io.IOException;

/**
 * OtherHash ::= CHOICE { sha1Hash OtherHashValue, otherHash OtherHashAlgAndValue }.
 */
public class OtherHash extends Asn1Choice {

    /**
     * choiceID values; any other value makes getElemName return "UNDEFINED" and encode throw.
     */
    public static final byte _SHA1HASH = 1;
    public static final byte _OTHERHASH = 2;

    public OtherHash() {
    }

    public String getElemName() {
        switch (choiceID) {
        case _SHA1HASH:
            return "sha1Hash";
        case _OTHERHASH:
            return "otherHash";
        }
        return "UNDEFINED";
    }

    /**
     * The alternative is chosen by the next tag; explicit and implicitLen are not used.
     */
    public void decode(Asn1BerDecodeBuffer _aBuf, boolean _expTag, int _expTagLen)
        throws Asn1Exception, IOException {

        Asn1Tag _tag = _aBuf.peekTag();
        // Universal primitive tag 4 is OCTET STRING; the constructed tag 16 checked below is
        // SEQUENCE.
        if (_tag.equals((short)0x00, (short)0x00, 4)) {
            setElement(_SHA1HASH, new Asn1OctetString());
            element.decode(_aBuf, true, 0);
        } else if (_tag.equals((short)0x00, (short)0x20, 16)) {
            setElement(_OTHERHASH, new OtherHashAlgAndValue());
            element.decode(_aBuf, true, 0);
        } else
            throw new Asn1InvalidChoiceOptionException(_aBuf, _tag);
    }

    public int encode(Asn1BerEncodeBuffer _aBuf, boolean _explicit)
        throws Asn1Exception {

        int _len;
        switch (choiceID) {
        case _SHA1HASH:
            _len = element.encode(_aBuf, true);
            break;
        case _OTHERHASH:
            _len = element.encode(_aBuf, true);
            break;
        // Encoding before an alternative is chosen ends here.
        default:
            throw new Asn1InvalidChoiceOptionException();
        }
        return _len;
    }

}
