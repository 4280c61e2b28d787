/*
 * Maps an ASN.1 algorithm identifier, a SEQUENCE of an object identifier and optional parameters,
 * to and from BER. decode reads the OID, keeps whatever element follows it as raw open-type bytes,
 * then calls checkTC(true). checkTC looks the OID up in _PKIX1Explicit88Values.SupportedAlgorithms
 * and, on a match, re-decodes those bytes into a fresh instance of the entry's parameter type.
 * encode writes the fields back through the same lookup.
 */
package ru.ZalteVio.JCP.ASN.PKIX1Explicit88;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1OpenType;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;

public class AlgorithmIdentifier extends Asn1Type {

    public Asn1ObjectIdentifier algorithm;
    /**
     * Null when the encoding has no parameters. Right after decode's parsing step this is an
     * Asn1OpenType holding the raw TLV bytes. checkTC may replace it with a typed object.
     */
    public Asn1Type parameters;

    public AlgorithmIdentifier() {
    }

    public AlgorithmIdentifier(Asn1ObjectIdentifier algorithm,
                               Asn1OpenType parameters) {
        this.algorithm = algorithm;
        this.parameters = parameters;
    }

    public AlgorithmIdentifier(Asn1ObjectIdentifier algorithm) {
        this.algorithm = algorithm;
    }

    public AlgorithmIdentifier(int[] algorithmVal,
                               Asn1Type parameters) {
        this.algorithm = new Asn1ObjectIdentifier(algorithmVal);
        this.parameters = parameters;
    }

    public AlgorithmIdentifier(int[] algorithmVal) {
        this.algorithm = new Asn1ObjectIdentifier(algorithmVal);
    }

    public void init() {
        algorithm = null;
        parameters = null;
    }

    /**
     * When _expTag is false the caller has already consumed the SEQUENCE tag, and _expTagLen gives
     * the content length. init() runs first, so a decode that fails partway leaves null fields
     * rather than stale values.
     */
    public void decode(Asn1BerDecodeBuffer _aBuf, boolean _expTag, int _expTagLen)
        throws Asn1Exception, IOException {

        int _totLen = _expTag ? matchTag(_aBuf, Asn1Tag.SEQUENCE) : _expTagLen;
        init();

        Asn1BerDecodeContext _bContext = new Asn1BerDecodeContext(_aBuf,
                _totLen);

        IntHolder _tlen = new IntHolder();

        // Universal primitive tag 6, OBJECT IDENTIFIER, must come first, otherwise the required
        // field is reported missing.
        if (!_bContext.matchElemTag((short) 0x00, (short) 0x00, 0x06, _tlen,
                                    false))
            throw new Asn1MissingRequiredException(_aBuf);

        algorithm = new Asn1ObjectIdentifier();
        algorithm.decode(_aBuf, true, _tlen.value);

        // Any element left inside the SEQUENCE is taken as the parameters, whatever its tag, and
        // read as one complete TLV.
        if (!_bContext.expired()) {
            parameters = new Asn1OpenType();
            parameters.decode(_aBuf, true, 0);
        }

        // Only a second OID tag here is treated as an ordering error.
        if (!_bContext.expired()) {
            Asn1Tag _curTag = _aBuf.peekTag();
            if (_curTag.equals((short) 0x00, (short) 0x00, 0x06))
                throw new Asn1SeqOrderException();
        }

        // Runs only after both fields are set, because the lookup needs algorithm and the
        // re-decode needs the raw parameters.
        checkTC(true);
    }

    public int encode(Asn1BerEncodeBuffer _aBuf, boolean _explicit)
        throws Asn1Exception {

        checkTC(false);

        int _totLen = 0;

        if (parameters != null)
            _totLen += parameters.encode(_aBuf, true);

        // The buffer fills from the back, so parameters are written before the OID and the
        // SEQUENCE header goes last. For example, a 9-byte OID plus 2-byte parameters gives
        // content 11, and the header (0x30, 0x0B) brings the return to 13.
        _totLen += algorithm.encode(_aBuf, true);

        if (_explicit)
            _totLen += _aBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, _totLen);

        return _totLen;

    }

    /**
     * Scans the table in order and stops at the first entry whose id equals algorithm. An unknown
     * OID returns without changing anything. With toObj false the method does only this lookup.
     */
    public void checkTC(boolean toObj) throws Asn1Exception {
        ALGORITHM_ID alg = null;
        for (int i = 0; i < _PKIX1Explicit88Values.SupportedAlgorithms.length; i++) {
            if (_PKIX1Explicit88Values.SupportedAlgorithms[i].id.equals(algorithm)) {
                alg = _PKIX1Explicit88Values.SupportedAlgorithms[i];
                break;
            }
        }

        if (alg == null)
            return;

        if (toObj && (parameters != null) && (alg.Type != null)) {
            try {
                Asn1BerDecodeBuffer _bBuf =
                    new Asn1BerDecodeBuffer(((Asn1OpenType)parameters).value);
                // A new object of the same class as the table's prototype receives the decoded
                // parameters. Any failure, including a cast when parameters is not an open type,
                // becomes an Asn1Exception.
                parameters = (Asn1Type) alg.Type.getClass().newInstance();
                parameters.decode(_bBuf, true, 0);
            } catch (Exception e) {
                e.printStackTrace();
                throw new Asn1Exception("table constraint: parameters decode failed");
            }
        }
    }

}
