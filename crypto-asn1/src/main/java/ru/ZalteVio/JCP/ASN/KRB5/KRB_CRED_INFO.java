/*
 * Maps a credential-information record with eleven explicitly tagged fields, [0] through [10], to
 * and from BER. Only the key at [0] is required, and every other field may be absent. decode tests
 * each tag once in ascending order, so fields must arrive sorted by tag number, and absent ones
 * stay null after init. Nested types such as EncryptionKey, PrincipalName, KerberosTime and
 * HostAddresses decode and encode their own tagged content inside each context wrapper. encode
 * runs from [10] down to [0] and skips null fields, because the buffer fills from its end and the
 * output must read in ascending tag order.
 */
package ru.ZalteVio.JCP.ASN.KRB5;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1BitString;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1GeneralString;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;

/**
 * KrbCredInfo (RFC 4120): key [0], then [1]..[10] all OPTIONAL.
 */
public class KRB_CRED_INFO extends Asn1Type {

    /**
     * Required; the only field whose absence makes decode throw Asn1MissingRequiredException.
     */
    public EncryptionKey key;
    /**
     * Optional, like every field below it; null after decode means its context tag was not
     * present.
     */
    public Asn1GeneralString prealm;
    public PrincipalName pname;
    /**
     * Optional BIT STRING kept under [3].
     */
    public Asn1BitString flags;
    /**
     * The four KerberosTime fields use tags [4] to [7] in the order declared here.
     */
    public KerberosTime authtime;
    public KerberosTime starttime;
    public KerberosTime endtime;
    public KerberosTime renew_till;
    public Asn1GeneralString srealm;
    public PrincipalName sname;
    /**
     * Optional list under [10], decoded by HostAddresses, which reads its own SEQUENCE tag.
     */
    public HostAddresses caddr;

    public KRB_CRED_INFO() {
    }

    /**
     * Must clear all eleven fields. decode assigns only the fields whose tags it finds, so without
     * this step a reused object would mix old and new values.
     */
    public void init() {
        key = null;
        prealm = null;
        pname = null;
        flags = null;
        authtime = null;
        starttime = null;
        endtime = null;
        renew_till = null;
        srealm = null;
        sname = null;
        caddr = null;
    }

    public void decode(Asn1BerDecodeBuffer _aBuf, boolean _expTag, int _expTagLen)
        throws Asn1Exception, IOException {

        int _totLen = _expTag ? matchTag(_aBuf, Asn1Tag.SEQUENCE) : _expTagLen;
        init();

        Asn1BerDecodeContext _bContext = new Asn1BerDecodeContext(_aBuf, _totLen);
        IntHolder _tlen = new IntHolder();
        Asn1Tag _tag;

        // The first element must be [0]; anything else fails here before any optional field is
        // tried.
        if (_bContext.matchElemTag((short)0x80, (short)0x20, 0, _tlen, true)) {
            key = new EncryptionKey();
            key.decode(_aBuf, true, _tlen.value);
        }
        else
            throw new Asn1MissingRequiredException(_aBuf);

        // A failed optional match leaves the field null, and the next check looks at the same
        // element.
        if (_bContext.matchElemTag((short)0x80, (short)0x20, 1, _tlen, true)) {
            prealm = new Asn1GeneralString();
            prealm.decode(_aBuf, true, _tlen.value);
        }

        if (_bContext.matchElemTag((short)0x80, (short)0x20, 2, _tlen, true)) {
            pname = new PrincipalName();
            pname.decode(_aBuf, true, _tlen.value);
        }

        if (_bContext.matchElemTag((short)0x80, (short)0x20, 3, _tlen, true)) {
            flags = new Asn1BitString();
            flags.decode(_aBuf, true, _tlen.value);
        }

        if (_bContext.matchElemTag((short)0x80, (short)0x20, 4, _tlen, true)) {
            authtime = new KerberosTime();
            authtime.decode(_aBuf, true, _tlen.value);
        }

        if (_bContext.matchElemTag((short)0x80, (short)0x20, 5, _tlen, true)) {
            starttime = new KerberosTime();
            starttime.decode(_aBuf, true, _tlen.value);
        }

        if (_bContext.matchElemTag((short)0x80, (short)0x20, 6, _tlen, true)) {
            endtime = new KerberosTime();
            endtime.decode(_aBuf, true, _tlen.value);
        }

        if (_bContext.matchElemTag((short)0x80, (short)0x20, 7, _tlen, true)) {
            renew_till = new KerberosTime();
            renew_till.decode(_aBuf, true, _tlen.value);
        }

        if (_bContext.matchElemTag((short)0x80, (short)0x20, 8, _tlen, true)) {
            srealm = new Asn1GeneralString();
            srealm.decode(_aBuf, true, _tlen.value);
        }

        if (_bContext.matchElemTag((short)0x80, (short)0x20, 9, _tlen, true)) {
            sname = new PrincipalName();
            sname.decode(_aBuf, true, _tlen.value);
        }

        if (_bContext.matchElemTag((short)0x80, (short)0x20, 10, _tlen, true)) {
            caddr = new HostAddresses();
            caddr.decode(_aBuf, true, _tlen.value);
        }

        // Example: a body ordered [0], [5], [2] decodes key, skips [1] to [4], reads starttime at
        // [5], and skips [6] to [10]. It then peeks the leftover [2] and throws
        // Asn1SeqOrderException. A tag outside [0] to [10] would not be reported here.
        if (!_bContext.expired()) {
            _tag = _aBuf.peekTag();
            if (_tag.equals((short)0x80, (short)0x20, 0) || _tag.equals((short)0x80, (short)0x20, 1) || _tag.equals((short)0x80, (short)0x20, 2) || _tag.equals((short)0x80, (short)0x20, 3) || _tag.equals((short)0x80, (short)0x20, 4) || _tag.equals((short)0x80, (short)0x20, 5) || _tag.equals((short)0x80, (short)0x20, 6) || _tag.equals((short)0x80, (short)0x20, 7) || _tag.equals((short)0x80, (short)0x20, 8) || _tag.equals((short)0x80, (short)0x20, 9) || _tag.equals((short)0x80, (short)0x20, 10))
                throw new Asn1SeqOrderException();
        }
    }

    public int encode(Asn1BerEncodeBuffer _aBuf, boolean _explicit)
        throws Asn1Exception {

        int _totLen = 0;
        int _len;

        // Fields go last to first: the buffer fills from the end.
        if (caddr != null) {
            _len = caddr.encode(_aBuf, true);
            _totLen += _len + _aBuf.encodeTagAndLength((short)0x80, (short)0x20, 10, _len);
        }
        if (sname != null) {
            _len = sname.encode(_aBuf, true);
            _totLen += _len + _aBuf.encodeTagAndLength((short)0x80, (short)0x20, 9, _len);
        }
        if (srealm != null) {
            _len = srealm.encode(_aBuf, true);
            _totLen += _len + _aBuf.encodeTagAndLength((short)0x80, (short)0x20, 8, _len);
        }
        if (renew_till != null) {
            _len = renew_till.encode(_aBuf, true);
            _totLen += _len + _aBuf.encodeTagAndLength((short)0x80, (short)0x20, 7, _len);
        }
        if (endtime != null) {
            _len = endtime.encode(_aBuf, true);
            _totLen += _len + _aBuf.encodeTagAndLength((short)0x80, (short)0x20, 6, _len);
        }
        if (starttime != null) {
            _len = starttime.encode(_aBuf, true);
            _totLen += _len + _aBuf.encodeTagAndLength((short)0x80, (short)0x20, 5, _len);
        }
        if (authtime != null) {
            _len = authtime.encode(_aBuf, true);
            _totLen += _len + _aBuf.encodeTagAndLength((short)0x80, (short)0x20, 4, _len);
        }
        if (flags != null) {
            _len = flags.encode(_aBuf, true);
            _totLen += _len + _aBuf.encodeTagAndLength((short)0x80, (short)0x20, 3, _len);
        }
        if (pname != null) {
            _len = pname.encode(_aBuf, true);
            _totLen += _len + _aBuf.encodeTagAndLength((short)0x80, (short)0x20, 2, _len);
        }
        if (prealm != null) {
            _len = prealm.encode(_aBuf, true);
            _totLen += _len + _aBuf.encodeTagAndLength((short)0x80, (short)0x20, 1, _len);
        }
        // key must be non-null. It is written last so that it becomes the first element.
        _len = key.encode(_aBuf, true);
        _totLen += _len + _aBuf.encodeTagAndLength((short)0x80, (short)0x20, 0, _len);

        // Example: if only key is set and its EncryptionKey encoding is 20 bytes, the [0] wrapper
        // makes 22 and the SEQUENCE header makes 24.
        if (_explicit)
            _totLen += _aBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, _totLen);

        return _totLen;
    }

}
