/*
 * Decodes and encodes the CMS RecipientInfo choice. An untagged SEQUENCE is parsed as a
 * KeyTransRecipientInfo. Constructed context tags [1] to [4] are captured as open types, so their
 * contents are never parsed here. encode switches on choiceID and writes each element with its own
 * tag, because the open types already hold their tags.
 */
package ru.ZalteVio.JCP.ASN.CryptographicMessageSyntax;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Choice;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.solnero.asn1j.runtime.Asn1OpenType;
import com.solnero.asn1j.runtime.Asn1Tag;

import java.io.IOException;

/**
 * RecipientInfo ::= CHOICE { ktri, kari [1], kekri [2], pwri [3], ori [4] }; the tagged kinds are kept
 * whole as Asn1OpenType.
 */
public class RecipientInfo extends Asn1Choice {

    /**
     * choiceID values are offset from the tag numbers. For example, a tag [3] yields choiceID 4
     * (_PWRI), and [1] yields 2 (_KARI).
     */
    public static final byte _KTRI = 1;
    public static final byte _KARI = 2;
    public static final byte _KEKRI = 3;
    public static final byte _PWRI = 4;
    public static final byte _ORI = 5;

    public RecipientInfo() {
    }

    /**
     * Returns "UNDEFINED" when choiceID is unset or outside 1 to 5.
     */
    public String getElemName() {
        switch (choiceID) {
        case _KTRI:
            return "ktri";
        case _KARI:
            return "kari";
        case _KEKRI:
            return "kekri";
        case _PWRI:
            return "pwri";
        case _ORI:
            return "ori";
        }
        return "UNDEFINED";
    }

    /**
     * The alternative is chosen by the next tag; explicit and implicitLen are not used.
     */
    public void decode(Asn1BerDecodeBuffer _aBuf, boolean _expTag, int _expTagLen)
        throws Asn1Exception, IOException {

        Asn1Tag _tag = _aBuf.peekTag();
        // Only the key-transport kind is untagged. It is recognised by the universal SEQUENCE tag
        // and fully decoded.
        if (_tag.equals((short)0x00, (short)0x20, 16)) {
            setElement(_KTRI, new KeyTransRecipientInfo());
            element.decode(_aBuf, true, 0);
        } else if (_tag.equals((short)0x80, (short)0x20, 1)) {
            // kept whole, [1] tag included
            setElement(_KARI, new Asn1OpenType());
            element.decode(_aBuf, true, 0);
        } else if (_tag.equals((short)0x80, (short)0x20, 2)) {
            // kept whole, [2] tag included
            setElement(_KEKRI, new Asn1OpenType());
            element.decode(_aBuf, true, 0);
        } else if (_tag.equals((short)0x80, (short)0x20, 3)) {
            // kept whole, [3] tag included
            setElement(_PWRI, new Asn1OpenType());
            element.decode(_aBuf, true, 0);
        } else if (_tag.equals((short)0x80, (short)0x20, 4)) {
            // kept whole, [4] tag included
            setElement(_ORI, new Asn1OpenType());
            element.decode(_aBuf, true, 0);
        } else
            throw new Asn1InvalidChoiceOptionException(_aBuf, _tag);
    }

    public int encode(Asn1BerEncodeBuffer _aBuf, boolean _explicit)
        throws Asn1Exception {

        int _len;
        switch (choiceID) {
        case _KTRI:
            // KeyTransRecipientInfo writes its own SEQUENCE tag.
            _len = element.encode(_aBuf, true);
            break;
        case _KARI:
            // The open-type branches add no tag here because the stored bytes already start with
            // their [n] tag. Adding one would double it.
            _len = element.encode(_aBuf, true);
            break;
        case _KEKRI:
            _len = element.encode(_aBuf, true);
            break;
        case _PWRI:
            _len = element.encode(_aBuf, true);
            break;
        case _ORI:
            _len = element.encode(_aBuf, true);
            break;
        default:
            // Raised when choiceID was never set or holds an unknown value.
            throw new Asn1InvalidChoiceOptionException();
        }
        return _len;
    }

}
