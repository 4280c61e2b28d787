/*
 * Decodes and encodes a signer-attribute choice, with each alternative under an explicit
 * constructed context tag. [0] holds parsed ClaimedAttributes, and [1] holds an undecoded open
 * type. decode consumes the wrapper tag and then reads the inner value with its own tag. encode
 * rebuilds the wrapper around the inner encoding.
 */
package ru.ZalteVio.JCP.ASN.ETS_ElectronicSignatureFormats_97Syntax;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Choice;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.solnero.asn1j.runtime.Asn1OpenType;
import com.solnero.asn1j.runtime.Asn1Tag;

import java.io.IOException;

/**
 * CHOICE { claimedAttributes [0] ClaimedAttributes, certifiedAttributes [1] CertifiedAttributes };
 * the attribute certificate is kept as Asn1OpenType.
 */
public class SignerAttribute_element extends Asn1Choice {

    /**
     * choiceID values. _CLAIMEDATTRIBUTES (1) maps to tag [0], and _CERTIFIEDATTRIBUTES (2) maps
     * to tag [1].
     */
    public static final byte _CLAIMEDATTRIBUTES = 1;
    public static final byte _CERTIFIEDATTRIBUTES = 2;

    public SignerAttribute_element() {
    }

    public String getElemName() {
        switch (choiceID) {
        case _CLAIMEDATTRIBUTES:
            return "claimedAttributes";
        case _CERTIFIEDATTRIBUTES:
            return "certifiedAttributes";
        }
        return "UNDEFINED";
    }

    /**
     * The alternative is chosen by the next tag; explicit and implicitLen are not used.
     */
    public void decode(Asn1BerDecodeBuffer _aBuf, boolean _expTag, int _expTagLen)
        throws Asn1Exception, IOException {

        Asn1Tag _tag = _aBuf.peekTag();
        if (_tag.equals((short)0x80, (short)0x20, 0)) {
            // The [0] wrapper is consumed and its length discarded. The inner value carries its
            // own tag, so it is decoded with true.
            matchTag(_aBuf, _tag);
            setElement(_CLAIMEDATTRIBUTES, new ClaimedAttributes());
            element.decode(_aBuf, true, 0);
        } else if (_tag.equals((short)0x80, (short)0x20, 1)) {
            matchTag(_aBuf, _tag);
            // The open type captures the encoding inside the [1] wrapper, inner tag included, but
            // not the [1] tag itself.
            setElement(_CERTIFIEDATTRIBUTES, new Asn1OpenType());
            element.decode(_aBuf, true, 0);
        } else
            throw new Asn1InvalidChoiceOptionException(_aBuf, _tag);
    }

    public int encode(Asn1BerEncodeBuffer _aBuf, boolean _explicit)
        throws Asn1Exception {

        int _len;
        switch (choiceID) {
        case _CLAIMEDATTRIBUTES:
            _len = element.encode(_aBuf, true);
            // Wraps the inner encoding in the [0] tag. For example, 30 inner bytes plus 2 for the
            // tag and length return 32.
            _len += _aBuf.encodeTagAndLength((short)0x80, (short)0x20, 0, _len);
            break;
        case _CERTIFIEDATTRIBUTES:
            _len = element.encode(_aBuf, true);
            // The [1] tag is added here because, unlike RecipientInfo, the open type was captured
            // without it.
            _len += _aBuf.encodeTagAndLength((short)0x80, (short)0x20, 1, _len);
            break;
        default:
            // Raised when choiceID was never set or holds an unknown value.
            throw new Asn1InvalidChoiceOptionException();
        }
        return _len;
    }

}
