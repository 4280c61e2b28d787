/*
 * Decodes and encodes the choice that identifies a key-agreement recipient. The peeked tag selects
 * between an untagged IssuerAndSerialNumber and a RecipientKeyIdentifier under an implicit [0]
 * tag. decode records the alternative through setElement, and encode switches on choiceID to
 * restore the matching tag.
 */
package ru.ZalteVio.JCP.ASN.CryptographicMessageSyntax;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Choice;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.solnero.asn1j.runtime.Asn1Tag;

import java.io.IOException;

/**
 * KeyAgreeRecipientIdentifier ::= CHOICE { issuerAndSerialNumber, rKeyId [0] IMPLICIT RecipientKeyIdentifier }.
 */
public class KeyAgreeRecipientIdentifier extends Asn1Choice {

    /**
     * These are choiceID values, not tag numbers: _RKEYID (2) corresponds to tag [0].
     */
    public static final byte _ISSUERANDSERIALNUMBER = 1;
    public static final byte _RKEYID = 2;

    public KeyAgreeRecipientIdentifier() {
    }

    public String getElemName() {
        switch (choiceID) {
        case _ISSUERANDSERIALNUMBER:
            return "issuerAndSerialNumber";
        case _RKEYID:
            return "rKeyId";
        }
        return "UNDEFINED";
    }

    /**
     * The alternative is chosen by the next tag; explicit and implicitLen are not used.
     */
    public void decode(Asn1BerDecodeBuffer _aBuf, boolean _expTag, int _expTagLen)
        throws Asn1Exception, IOException {

        Asn1Tag _tag = _aBuf.peekTag();
        // A plain SEQUENCE tag means issuerAndSerialNumber, which is decoded with its own tag.
        if (_tag.equals((short)0x00, (short)0x20, 16)) {
            setElement(_ISSUERANDSERIALNUMBER, new IssuerAndSerialNumber());
            element.decode(_aBuf, true, 0);
        } else if (_tag.equals((short)0x80, (short)0x20, 0)) {
            // Context class, constructed, number 0. matchTag consumes the [0] tag and returns the
            // content length, which is then decoded without an inner tag because [0] replaces it.
            int _len = matchTag(_aBuf, _tag);
            setElement(_RKEYID, new RecipientKeyIdentifier());
            element.decode(_aBuf, false, _len);
        } else
            throw new Asn1InvalidChoiceOptionException(_aBuf, _tag);
    }

    public int encode(Asn1BerEncodeBuffer _aBuf, boolean _explicit)
        throws Asn1Exception {

        int _len;
        switch (choiceID) {
        case _ISSUERANDSERIALNUMBER:
            _len = element.encode(_aBuf, true);
            break;
        case _RKEYID:
            // Writes only the contents, then prefixes the [0] tag. For example, 20 content bytes
            // plus a 2-byte tag and length return 22.
            _len = element.encode(_aBuf, false);
            _len += _aBuf.encodeTagAndLength((short)0x80, (short)0x20, 0, _len);
            break;
        default:
            // Raised when choiceID was never set or holds an unknown value.
            throw new Asn1InvalidChoiceOptionException();
        }
        return _len;
    }

}
