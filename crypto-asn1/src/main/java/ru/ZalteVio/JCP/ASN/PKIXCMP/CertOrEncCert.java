/*
 * Encodes and decodes a two-way choice between a certificate and an encrypted value, each wrapped
 * in an explicit context tag. decode peeks the next tag, consumes the [0] or [1] wrapper with
 * matchTag, stores a fresh element through setElement and lets that element read its own inner
 * tag. encode goes the other way: it writes the element with its own tag and then puts the wrapper
 * around it. choiceID, 1 or 2, is the state both directions share.
 */
package ru.ZalteVio.JCP.ASN.PKIXCMP;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Choice;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.solnero.asn1j.runtime.Asn1Tag;

import java.io.IOException;

import ru.ZalteVio.JCP.ASN.PKIX1Explicit88.Certificate;
import ru.ZalteVio.JCP.ASN.PKIXCRMF.EncryptedValue;

/**
 * CertOrEncCert ::= CHOICE { certificate [0] Certificate, encryptedCert [1] EncryptedValue }.
 */
public class CertOrEncCert extends Asn1Choice {

    /**
     * Choice ids start at 1; any other choiceID makes getElemName return UNDEFINED and encode
     * throw.
     */
    public static final byte _CERTIFICATE = 1;
    public static final byte _ENCRYPTEDCERT = 2;

    public CertOrEncCert() {
    }

    public String getElemName() {
        switch (choiceID) {
        case _CERTIFICATE:
            return "certificate";
        case _ENCRYPTEDCERT:
            return "encryptedCert";
        }
        return "UNDEFINED";
    }

    /**
     * The alternative is chosen by the next tag; explicit and implicitLen are not used.
     */
    public void decode(Asn1BerDecodeBuffer _aBuf, boolean _expTag, int _expTagLen)
        throws Asn1Exception, IOException {

        Asn1Tag _tag = _aBuf.peekTag();
        // Class 0x80 with form 0x20 is a context-specific constructed tag, as an explicit wrapper
        // needs; a primitive [0] or [1] falls through to the exception.
        if (_tag.equals((short)0x80, (short)0x20, 0)) {
            matchTag(_aBuf, _tag);
            setElement(_CERTIFICATE, new Certificate());
            // true with length 0: inside the wrapper the element reads its own tag and length
            // rather than taking a length from here.
            element.decode(_aBuf, true, 0);
        } else if (_tag.equals((short)0x80, (short)0x20, 1)) {
            matchTag(_aBuf, _tag);
            setElement(_ENCRYPTEDCERT, new EncryptedValue());
            element.decode(_aBuf, true, 0);
        } else
            throw new Asn1InvalidChoiceOptionException(_aBuf, _tag);
    }

    public int encode(Asn1BerEncodeBuffer _aBuf, boolean _explicit)
        throws Asn1Exception {

        int _len;
        switch (choiceID) {
        case _CERTIFICATE:
            _len = element.encode(_aBuf, true);
            // The wrapper length is the element's full encoding with its own tag, so after this
            // line _len counts both headers and the content.
            _len += _aBuf.encodeTagAndLength((short)0x80, (short)0x20, 0, _len);
            break;
        case _ENCRYPTEDCERT:
            _len = element.encode(_aBuf, true);
            _len += _aBuf.encodeTagAndLength((short)0x80, (short)0x20, 1, _len);
            break;
        default:
            throw new Asn1InvalidChoiceOptionException();
        }
        return _len;
    }

}
