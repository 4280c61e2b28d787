/*
 * Encodes and decodes a two-way choice: a sender general name inside an explicit [0] wrapper, or
 * an untagged MAC value sequence. decode picks the branch by the next tag, and encode mirrors it,
 * adding a wrapper only for the sender.
 */
package ru.ZalteVio.JCP.ASN.PKIXCRMF;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Choice;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.solnero.asn1j.runtime.Asn1Tag;

import java.io.IOException;

import ru.ZalteVio.JCP.ASN.CertificateExtensions.GeneralName;

/**
 * authInfo CHOICE { sender [0] GeneralName, publicKeyMAC PKMACValue }.
 */
public class POPOSigningKeyInput_authInfo extends Asn1Choice {

    public static final byte _SENDER = 1;
    public static final byte _PUBLICKEYMAC = 2;

    public POPOSigningKeyInput_authInfo() {
    }

    public String getElemName() {
        switch (choiceID) {
        case _SENDER:
            return "sender";
        case _PUBLICKEYMAC:
            return "publicKeyMAC";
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
            matchTag(_aBuf, _tag);
            setElement(_SENDER, new GeneralName());
            // After the [0] header is consumed, GeneralName.decode reads the tag of its own
            // alternative, so length 0 is passed.
            element.decode(_aBuf, true, 0);
        } else if (_tag.equals((short)0x00, (short)0x20, 16)) {
            setElement(_PUBLICKEYMAC, new PKMACValue());
            element.decode(_aBuf, true, 0);
        } else
            throw new Asn1InvalidChoiceOptionException(_aBuf, _tag);
    }

    public int encode(Asn1BerEncodeBuffer _aBuf, boolean _explicit)
        throws Asn1Exception {

        int _len;
        switch (choiceID) {
        case _SENDER:
            _len = element.encode(_aBuf, true);
            // Wrapping after the inner encode lets the [0] length cover the whole GeneralName
            // encoding, its tag included.
            _len += _aBuf.encodeTagAndLength((short)0x80, (short)0x20, 0, _len);
            break;
        case _PUBLICKEYMAC:
            _len = element.encode(_aBuf, true);
            break;
        default:
            throw new Asn1InvalidChoiceOptionException();
        }
        return _len;
    }

}
