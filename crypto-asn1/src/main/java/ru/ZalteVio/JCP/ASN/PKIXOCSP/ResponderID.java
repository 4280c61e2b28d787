/*
 * Picks between two explicitly tagged alternatives, a name under [1] and an octet string under
 * [2], by peeking at the next tag, and stores the pick with setElement. Encode switches on
 * choiceID, writes the stored element and wraps it in the matching tag.
 */
package ru.ZalteVio.JCP.ASN.PKIXOCSP;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Choice;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1Tag;

import java.io.IOException;

import ru.ZalteVio.JCP.ASN.PKIX1Explicit88.Name;

/**
 * ResponderID ::= CHOICE { byName [1] Name, byKey [2] KeyHash }.
 */
public class ResponderID extends Asn1Choice {

    public static final byte _BYNAME = 1;
    public static final byte _BYKEY = 2;

    public ResponderID() {
    }

    public String getElemName() {
        switch (choiceID) {
        case _BYNAME:
            return "byName";
        case _BYKEY:
            return "byKey";
        }
        return "UNDEFINED";
    }

    /**
     * The alternative is chosen by the next tag; explicit and implicitLen are not used.
     */
    public void decode(Asn1BerDecodeBuffer _aBuf, boolean _expTag, int _expTagLen)
        throws Asn1Exception, IOException {

        // peekTag does not consume the tag, so it can still be matched below.
        Asn1Tag _tag = _aBuf.peekTag();
        if (_tag.equals((short)0x80, (short)0x20, 1)) {
            matchTag(_aBuf, _tag);
            setElement(_BYNAME, new Name());
            // Explicit tagging: after the [1] header is consumed, the inner value is decoded with
            // its own tag.
            element.decode(_aBuf, true, 0);
        } else if (_tag.equals((short)0x80, (short)0x20, 2)) {
            matchTag(_aBuf, _tag);
            setElement(_BYKEY, new Asn1OctetString());
            element.decode(_aBuf, true, 0);
        } else
            throw new Asn1InvalidChoiceOptionException(_aBuf, _tag);
    }

    public int encode(Asn1BerEncodeBuffer _aBuf, boolean _explicit)
        throws Asn1Exception {

        int _len;
        switch (choiceID) {
        case _BYNAME:
            _len = element.encode(_aBuf, true);
            _len += _aBuf.encodeTagAndLength((short)0x80, (short)0x20, 1, _len);
            break;
        case _BYKEY:
            _len = element.encode(_aBuf, true);
            // Example: a 20-byte key hash encodes as 04 14 plus 20 bytes, 22 in all; the header A2
            // 16 brings the returned length to 24.
            _len += _aBuf.encodeTagAndLength((short)0x80, (short)0x20, 2, _len);
            break;
        default:
            // Reached when no alternative has been set, as on a fresh object.
            throw new Asn1InvalidChoiceOptionException();
        }
        return _len;
    }

}
