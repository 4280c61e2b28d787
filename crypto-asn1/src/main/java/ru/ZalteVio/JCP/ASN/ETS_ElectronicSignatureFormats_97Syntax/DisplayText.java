/*
 * Decodes and encodes a text value held as one of three universal string types. decode peeks the
 * tag and stores a matching string object with its choiceID. encode switches on choiceID and lets
 * the stored string write its own universal tag.
 */
package ru.ZalteVio.JCP.ASN.ETS_ElectronicSignatureFormats_97Syntax;

import com.solnero.asn1j.runtime.Asn1BMPString;
import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Choice;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1UTF8String;
import com.solnero.asn1j.runtime.Asn1VisibleString;

import java.io.IOException;

/**
 * DisplayText ::= CHOICE { visibleString, bmpString, utf8String }.
 */
public class DisplayText extends Asn1Choice {

    /**
     * choiceID values in declaration order. They are distinct from the universal tag numbers
     * tested in decode.
     */
    public static final byte _VISIBLESTRING = 1;
    public static final byte _BMPSTRING = 2;
    public static final byte _UTF8STRING = 3;

    public DisplayText() {
    }

    /**
     * Returns "UNDEFINED" when choiceID is unset or outside 1 to 3.
     */
    public String getElemName() {
        switch (choiceID) {
        case _VISIBLESTRING:
            return "visibleString";
        case _BMPSTRING:
            return "bmpString";
        case _UTF8STRING:
            return "utf8String";
        }
        return "UNDEFINED";
    }

    /**
     * The alternative is chosen by the next tag; explicit and implicitLen are not used.
     */
    public void decode(Asn1BerDecodeBuffer _aBuf, boolean _expTag, int _expTagLen)
        throws Asn1Exception, IOException {

        // The tag is only peeked, so each alternative's decode consumes it itself.
        Asn1Tag _tag = _aBuf.peekTag();
        // Universal primitive 26 is VisibleString, 30 is BMPString and 12 is UTF8String. Any other
        // tag, including a constructed form of these, is rejected.
        if (_tag.equals((short)0x00, (short)0x00, 26)) {
            setElement(_VISIBLESTRING, new Asn1VisibleString());
            element.decode(_aBuf, true, 0);
        } else if (_tag.equals((short)0x00, (short)0x00, 30)) {
            setElement(_BMPSTRING, new Asn1BMPString());
            element.decode(_aBuf, true, 0);
        } else if (_tag.equals((short)0x00, (short)0x00, 12)) {
            setElement(_UTF8STRING, new Asn1UTF8String());
            element.decode(_aBuf, true, 0);
        } else
            throw new Asn1InvalidChoiceOptionException(_aBuf, _tag);
    }

    public int encode(Asn1BerEncodeBuffer _aBuf, boolean _explicit)
        throws Asn1Exception {

        int _len;
        switch (choiceID) {
        case _VISIBLESTRING:
            // Each alternative writes its own universal tag, so no extra tag is added in any
            // branch.
            _len = element.encode(_aBuf, true);
            break;
        case _BMPSTRING:
            _len = element.encode(_aBuf, true);
            break;
        case _UTF8STRING:
            _len = element.encode(_aBuf, true);
            break;
        default:
            // Raised when choiceID was never set or holds an unknown value.
            throw new Asn1InvalidChoiceOptionException();
        }
        return _len;
    }

}
