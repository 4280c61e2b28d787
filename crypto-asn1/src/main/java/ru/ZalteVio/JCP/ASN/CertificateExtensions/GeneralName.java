/*
 * Decodes and encodes the GeneralName CHOICE, keeping the chosen alternative in the inherited
 * choiceID and element. decode peeks at the next tag and picks the alternative by its context
 * number. For implicitly tagged alternatives it reads the tag itself and has the value decode only
 * its content. encode mirrors each case, and getElemName maps choiceID to the alternative's name.
 */
package ru.ZalteVio.JCP.ASN.CertificateExtensions;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Choice;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1IA5String;
import com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1OpenType;
import com.solnero.asn1j.runtime.Asn1Tag;

import java.io.IOException;

import ru.ZalteVio.JCP.ASN.PKIX1Explicit88.Name;

/**
 * GeneralName (RFC 5280). otherName, x400Address and ediPartyName are kept whole (tag included) as
 * Asn1OpenType; directoryName is a Name under an explicit [4].
 */
public class GeneralName extends Asn1Choice {

    /**
     * Each choice id is one above its alternative's context tag number: otherName [0] is 1, and
     * registeredID [8] is 9.
     */
    public static final byte _OTHERNAME = 1;
    public static final byte _RFC822NAME = 2;
    public static final byte _DNSNAME = 3;
    public static final byte _X400ADDRESS = 4;
    public static final byte _DIRECTORYNAME = 5;
    public static final byte _EDIPARTYNAME = 6;
    public static final byte _UNIFORMRESOURCEIDENTIFIER = 7;
    public static final byte _IPADDRESS = 8;
    public static final byte _REGISTEREDID = 9;

    public GeneralName() {
    }

    /**
     * Any choiceID outside 1 to 9 yields "UNDEFINED".
     */
    public String getElemName() {
        switch (choiceID) {
        case _OTHERNAME:
            return "otherName";
        case _RFC822NAME:
            return "rfc822Name";
        case _DNSNAME:
            return "dNSName";
        case _X400ADDRESS:
            return "x400Address";
        case _DIRECTORYNAME:
            return "directoryName";
        case _EDIPARTYNAME:
            return "ediPartyName";
        case _UNIFORMRESOURCEIDENTIFIER:
            return "uniformResourceIdentifier";
        case _IPADDRESS:
            return "iPAddress";
        case _REGISTEREDID:
            return "registeredID";
        }
        return "UNDEFINED";
    }

    /**
     * The alternative is chosen by the next tag; explicit and implicitLen are not used.
     */
    public void decode(Asn1BerDecodeBuffer _aBuf, boolean _expTag, int _expTagLen)
        throws Asn1Exception, IOException {

        // The tag is peeked, not consumed, so the alternatives kept whole can read it again
        // themselves.
        Asn1Tag _tag = _aBuf.peekTag();
        // 0x80 is the context class and 0x20 the constructed bit, so this matches the constructed
        // tag [0].
        if (_tag.equals((short)0x80, (short)0x20, 0)) {
            // kept whole, [0] tag included
            setElement(_OTHERNAME, new Asn1OpenType());
            element.decode(_aBuf, true, 0);
        } else if (_tag.equals((short)0x80, (short)0x00, 1)) {
            // matchTag consumes the implicit [1] tag and returns the content length, which the
            // IA5String then decodes with no tag of its own.
            int _len = matchTag(_aBuf, _tag);
            setElement(_RFC822NAME, new Asn1IA5String());
            element.decode(_aBuf, false, _len);
        } else if (_tag.equals((short)0x80, (short)0x00, 2)) {
            int _len = matchTag(_aBuf, _tag);
            setElement(_DNSNAME, new Asn1IA5String());
            element.decode(_aBuf, false, _len);
        } else if (_tag.equals((short)0x80, (short)0x20, 3)) {
            // kept whole, [3] tag included
            setElement(_X400ADDRESS, new Asn1OpenType());
            element.decode(_aBuf, true, 0);
        } else if (_tag.equals((short)0x80, (short)0x20, 4)) {
            // The explicit [4] wrapper is consumed and its length dropped; Name then reads its own
            // SEQUENCE tag inside it.
            matchTag(_aBuf, _tag);
            setElement(_DIRECTORYNAME, new Name());
            element.decode(_aBuf, true, 0);
        } else if (_tag.equals((short)0x80, (short)0x20, 5)) {
            // kept whole, [5] tag included
            setElement(_EDIPARTYNAME, new Asn1OpenType());
            element.decode(_aBuf, true, 0);
        } else if (_tag.equals((short)0x80, (short)0x00, 6)) {
            int _len = matchTag(_aBuf, _tag);
            setElement(_UNIFORMRESOURCEIDENTIFIER, new Asn1IA5String());
            element.decode(_aBuf, false, _len);
        } else if (_tag.equals((short)0x80, (short)0x00, 7)) {
            int _len = matchTag(_aBuf, _tag);
            // The address is kept as raw octets, not parsed into an address.
            setElement(_IPADDRESS, new Asn1OctetString());
            element.decode(_aBuf, false, _len);
        } else if (_tag.equals((short)0x80, (short)0x00, 8)) {
            int _len = matchTag(_aBuf, _tag);
            setElement(_REGISTEREDID, new Asn1ObjectIdentifier());
            element.decode(_aBuf, false, _len);
        } else
            throw new Asn1InvalidChoiceOptionException(_aBuf, _tag);
    }

    /**
     * Writes the chosen alternative and returns its byte count, content first and then the context
     * tag in front, since the buffer fills from the end. For example, the dNSName "a.b" is 3
     * content bytes plus tag 0x82 and length 3, so 5 is returned.
     */
    public int encode(Asn1BerEncodeBuffer _aBuf, boolean _explicit)
        throws Asn1Exception {

        int _len;
        switch (choiceID) {
        case _OTHERNAME:
            // otherName, x400Address and ediPartyName re-emit their stored bytes, tag included, so
            // no tag is added here.
            _len = element.encode(_aBuf, true);
            break;
        case _RFC822NAME:
            _len = element.encode(_aBuf, false);
            _len += _aBuf.encodeTagAndLength((short)0x80, (short)0x00, 1, _len);
            break;
        case _DNSNAME:
            _len = element.encode(_aBuf, false);
            _len += _aBuf.encodeTagAndLength((short)0x80, (short)0x00, 2, _len);
            break;
        case _X400ADDRESS:
            _len = element.encode(_aBuf, true);
            break;
        case _DIRECTORYNAME:
            // Name writes its own SEQUENCE, and the explicit [4] then wraps that whole encoding.
            _len = element.encode(_aBuf, true);
            _len += _aBuf.encodeTagAndLength((short)0x80, (short)0x20, 4, _len);
            break;
        case _EDIPARTYNAME:
            _len = element.encode(_aBuf, true);
            break;
        case _UNIFORMRESOURCEIDENTIFIER:
            _len = element.encode(_aBuf, false);
            _len += _aBuf.encodeTagAndLength((short)0x80, (short)0x00, 6, _len);
            break;
        case _IPADDRESS:
            _len = element.encode(_aBuf, false);
            _len += _aBuf.encodeTagAndLength((short)0x80, (short)0x00, 7, _len);
            break;
        case _REGISTEREDID:
            _len = element.encode(_aBuf, false);
            _len += _aBuf.encodeTagAndLength((short)0x80, (short)0x00, 8, _len);
            break;
        default:
            // Reached for any choiceID outside 1 to 9.
            throw new Asn1InvalidChoiceOptionException();
        }
        return _len;
    }

}
