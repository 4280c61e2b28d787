/*
 * Handles a message body of six explicitly tagged fields, [0] to [5], in BER. user_data at [0] and
 * s_address at [4] are required and the rest are optional. decode matches each tag once in
 * ascending order within the sequence's length. It throws Asn1MissingRequiredException for a
 * missing required field and Asn1SeqOrderException for a known tag left over at the end. encode
 * follows the same order backwards and skips null optional fields.
 */
package ru.ZalteVio.JCP.ASN.KRB5;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Integer;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;

/**
 * KRB-SAFE-BODY ::= SEQUENCE { user-data [0], timestamp [1], usec [2], seq-number [3], s-address [4],
 * r-address [5] }.
 */
public class KRB_SAFE_BODY extends Asn1Type {

    /**
     * Required; the OCTET STRING inside [0].
     */
    public Asn1OctetString user_data;
    /**
     * Optional, like usec and seq_number; each stays null when its tag does not appear.
     */
    public KerberosTime timestamp;
    public Asn1Integer usec;
    public Asn1Integer seq_number;
    /**
     * Required; decoded as a full HostAddress sequence inside [4].
     */
    public HostAddress s_address;
    /**
     * Optional; the only field after the required s_address.
     */
    public HostAddress r_address;

    public KRB_SAFE_BODY() {
    }

    public void init() {
        user_data = null;
        timestamp = null;
        usec = null;
        seq_number = null;
        s_address = null;
        r_address = null;
    }

    public void decode(Asn1BerDecodeBuffer _aBuf, boolean _expTag, int _expTagLen)
        throws Asn1Exception, IOException {

        int _totLen = _expTag ? matchTag(_aBuf, Asn1Tag.SEQUENCE) : _expTagLen;
        init();

        Asn1BerDecodeContext _bContext = new Asn1BerDecodeContext(_aBuf, _totLen);
        IntHolder _tlen = new IntHolder();
        Asn1Tag _tag;

        if (_bContext.matchElemTag((short)0x80, (short)0x20, 0, _tlen, true)) {
            user_data = new Asn1OctetString();
            user_data.decode(_aBuf, true, _tlen.value);
        }
        else
            throw new Asn1MissingRequiredException(_aBuf);

        if (_bContext.matchElemTag((short)0x80, (short)0x20, 1, _tlen, true)) {
            timestamp = new KerberosTime();
            timestamp.decode(_aBuf, true, _tlen.value);
        }

        if (_bContext.matchElemTag((short)0x80, (short)0x20, 2, _tlen, true)) {
            usec = new Asn1Integer();
            usec.decode(_aBuf, true, _tlen.value);
        }

        if (_bContext.matchElemTag((short)0x80, (short)0x20, 3, _tlen, true)) {
            seq_number = new Asn1Integer();
            seq_number.decode(_aBuf, true, _tlen.value);
        }

        // This required field comes after optional ones, so a missing [4] fails even when [5] is
        // present. For example, [0], [5] skips [1] to [3] and then throws here.
        if (_bContext.matchElemTag((short)0x80, (short)0x20, 4, _tlen, true)) {
            s_address = new HostAddress();
            s_address.decode(_aBuf, true, _tlen.value);
        }
        else
            throw new Asn1MissingRequiredException(_aBuf);

        if (_bContext.matchElemTag((short)0x80, (short)0x20, 5, _tlen, true)) {
            r_address = new HostAddress();
            r_address.decode(_aBuf, true, _tlen.value);
        }

        // Example: [0], [4], [3] reads user_data, skips [1] to [3], reads s_address, and skips
        // [5]. It then finds [3] left over and throws Asn1SeqOrderException.
        if (!_bContext.expired()) {
            _tag = _aBuf.peekTag();
            if (_tag.equals((short)0x80, (short)0x20, 0) || _tag.equals((short)0x80, (short)0x20, 1) || _tag.equals((short)0x80, (short)0x20, 2) || _tag.equals((short)0x80, (short)0x20, 3) || _tag.equals((short)0x80, (short)0x20, 4) || _tag.equals((short)0x80, (short)0x20, 5))
                throw new Asn1SeqOrderException();
        }
    }

    public int encode(Asn1BerEncodeBuffer _aBuf, boolean _explicit)
        throws Asn1Exception {

        int _totLen = 0;
        int _len;

        // Fields go last to first: the buffer fills from the end.
        if (r_address != null) {
            _len = r_address.encode(_aBuf, true);
            _totLen += _len + _aBuf.encodeTagAndLength((short)0x80, (short)0x20, 5, _len);
        }
        // s_address is encoded without a null check, so it must be set even though r_address,
        // written just before it, is optional.
        _len = s_address.encode(_aBuf, true);
        _totLen += _len + _aBuf.encodeTagAndLength((short)0x80, (short)0x20, 4, _len);
        if (seq_number != null) {
            _len = seq_number.encode(_aBuf, true);
            _totLen += _len + _aBuf.encodeTagAndLength((short)0x80, (short)0x20, 3, _len);
        }
        if (usec != null) {
            _len = usec.encode(_aBuf, true);
            _totLen += _len + _aBuf.encodeTagAndLength((short)0x80, (short)0x20, 2, _len);
        }
        if (timestamp != null) {
            _len = timestamp.encode(_aBuf, true);
            _totLen += _len + _aBuf.encodeTagAndLength((short)0x80, (short)0x20, 1, _len);
        }
        // user_data goes into the back-filled buffer last so that it comes first in the output; it
        // must be non-null.
        _len = user_data.encode(_aBuf, true);
        _totLen += _len + _aBuf.encodeTagAndLength((short)0x80, (short)0x20, 0, _len);

        // With _explicit true, the SEQUENCE header length is the sum of all field TLVs counted
        // above, each including its context wrapper.
        if (_explicit)
            _totLen += _aBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, _totLen);

        return _totLen;
    }

}
