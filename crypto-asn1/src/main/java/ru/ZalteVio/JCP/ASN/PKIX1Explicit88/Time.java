/*
 * Represents a time value that is either a UTCTime or a GeneralizedTime, chosen by the tag met
 * while decoding. decode peeks the next tag and stores a matching element under its choice number.
 * encode writes whichever element is stored, with that element's own tag. getElemName maps the
 * stored choice number to a field name.
 */
package ru.ZalteVio.JCP.ASN.PKIX1Explicit88;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Choice;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1GeneralizedTime;
import com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1UTCTime;

import java.io.IOException;

/**
 * Time ::= CHOICE { utcTime UTCTime, generalTime GeneralizedTime }.
 */
public class Time extends Asn1Choice {

    /**
     * These are the choice numbers that setElement stores in choiceID; encode and getElemName
     * switch on them.
     */
    public static final byte _UTCTIME = 1;
    public static final byte _GENERALTIME = 2;

    public Time() {
    }

    public String getElemName() {
        switch (choiceID) {
        case _UTCTIME:
            return "utcTime";
        case _GENERALTIME:
            return "generalTime";
        }
        // This is returned when no alternative is set or choiceID holds any other value.
        return "UNDEFINED";
    }

    /**
     * The alternative is chosen by the next tag; explicit and implicitLen are not used.
     */
    public void decode(Asn1BerDecodeBuffer _aBuf, boolean _expTag, int _expTagLen)
        throws Asn1Exception, IOException {

        // Peeking does not consume the tag, so the chosen element's decode reads it itself. Tag 23
        // selects UTCTime and 24 selects GeneralizedTime; any other tag throws
        // Asn1InvalidChoiceOptionException.
        Asn1Tag _tag = _aBuf.peekTag();
        if (_tag.equals((short)0x00, (short)0x00, 23)) {
            setElement(_UTCTIME, new Asn1UTCTime(true));
            element.decode(_aBuf, true, 0);
        } else if (_tag.equals((short)0x00, (short)0x00, 24)) {
            setElement(_GENERALTIME, new Asn1GeneralizedTime(true));
            element.decode(_aBuf, true, 0);
        } else
            throw new Asn1InvalidChoiceOptionException(_aBuf, _tag);
    }

    public int encode(Asn1BerEncodeBuffer _aBuf, boolean _explicit)
        throws Asn1Exception {

        int _len;
        // Both branches write the element with its universal tag, since the CHOICE adds no tag of
        // its own. _explicit is not used, and encoding with no choice set throws.
        switch (choiceID) {
        case _UTCTIME:
            _len = element.encode(_aBuf, true);
            break;
        case _GENERALTIME:
            _len = element.encode(_aBuf, true);
            break;
        default:
            throw new Asn1InvalidChoiceOptionException();
        }
        return _len;
    }

}
