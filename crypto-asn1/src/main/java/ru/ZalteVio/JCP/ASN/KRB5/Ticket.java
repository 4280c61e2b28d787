/*
 * Reads and writes a BER Ticket: an [APPLICATION 1] tag around a SEQUENCE of four required fields
 * under context tags [0] to [3], holding an integer, a general string, a PrincipalName and an
 * EncryptedData. decode reads the application tag only when _expTag is set but always reads the
 * SEQUENCE header, then decodes the fields in tag order and rejects a repeated field tag. encode
 * mirrors this: it always writes the SEQUENCE header and adds the application tag only when
 * _explicit is true. Fields are written from enc_part back to tkt_vno because the buffer fills
 * from the end.
 */
package ru.ZalteVio.JCP.ASN.KRB5;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1GeneralString;
import com.solnero.asn1j.runtime.Asn1Integer;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;

/**
 * Ticket ::= [APPLICATION 1] SEQUENCE { tkt-vno [0], realm [1], sname [2], enc-part [3] }.
 */
public class Ticket extends Asn1Type {

    /**
     * Application class, constructed form, number 1; decode and encode share this constant for the
     * outer tag.
     */
    public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.APPL, Asn1Tag.CONS, 1);

    public Asn1Integer tkt_vno;
    public Asn1GeneralString realm;
    public PrincipalName sname;
    public EncryptedData enc_part;

    public Ticket() {
    }

    public void init() {
        tkt_vno = null;
        realm = null;
        sname = null;
        enc_part = null;
    }

    public void decode(Asn1BerDecodeBuffer _aBuf, boolean _expTag, int _expTagLen)
        throws Asn1Exception, IOException {

        if (_expTag)
            matchTag(_aBuf, TAG);
        // _expTagLen is never read: the inner SEQUENCE length taken from the buffer bounds the
        // fields, even when the caller skipped the outer tag.
        int _totLen = matchTag(_aBuf, Asn1Tag.SEQUENCE);
        init();

        Asn1BerDecodeContext _bContext = new Asn1BerDecodeContext(_aBuf, _totLen);
        IntHolder _tlen = new IntHolder();
        Asn1Tag _tag;

        if (_bContext.matchElemTag((short)0x80, (short)0x20, 0, _tlen, true)) {
            tkt_vno = new Asn1Integer();
            tkt_vno.decode(_aBuf, true, _tlen.value);
        }
        else
            throw new Asn1MissingRequiredException(_aBuf);

        if (_bContext.matchElemTag((short)0x80, (short)0x20, 1, _tlen, true)) {
            realm = new Asn1GeneralString();
            realm.decode(_aBuf, true, _tlen.value);
        }
        else
            throw new Asn1MissingRequiredException(_aBuf);

        if (_bContext.matchElemTag((short)0x80, (short)0x20, 2, _tlen, true)) {
            sname = new PrincipalName();
            sname.decode(_aBuf, true, _tlen.value);
        }
        else
            throw new Asn1MissingRequiredException(_aBuf);

        if (_bContext.matchElemTag((short)0x80, (short)0x20, 3, _tlen, true)) {
            enc_part = new EncryptedData();
            enc_part.decode(_aBuf, true, _tlen.value);
        }
        else
            throw new Asn1MissingRequiredException(_aBuf);

        // Any of [0] to [3] left after enc_part means a field was repeated or came out of order.
        if (!_bContext.expired()) {
            _tag = _aBuf.peekTag();
            if (_tag.equals((short)0x80, (short)0x20, 0) || _tag.equals((short)0x80, (short)0x20, 1) || _tag.equals((short)0x80, (short)0x20, 2) || _tag.equals((short)0x80, (short)0x20, 3))
                throw new Asn1SeqOrderException();
        }
    }

    public int encode(Asn1BerEncodeBuffer _aBuf, boolean _explicit)
        throws Asn1Exception {

        int _totLen = 0;
        int _len;

        // Fields go last to first: the buffer fills from the end.
        _len = enc_part.encode(_aBuf, true);
        _totLen += _len + _aBuf.encodeTagAndLength((short)0x80, (short)0x20, 3, _len);
        _len = sname.encode(_aBuf, true);
        _totLen += _len + _aBuf.encodeTagAndLength((short)0x80, (short)0x20, 2, _len);
        _len = realm.encode(_aBuf, true);
        _totLen += _len + _aBuf.encodeTagAndLength((short)0x80, (short)0x20, 1, _len);
        _len = tkt_vno.encode(_aBuf, true);
        _totLen += _len + _aBuf.encodeTagAndLength((short)0x80, (short)0x20, 0, _len);

        // Example: 100 bytes of fields become 102 with the SEQUENCE header and 104 with the
        // application header, since each length under 128 takes one byte.
        _totLen += _aBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, _totLen);

        // The [APPLICATION 1] tag wraps the SEQUENCE.
        if (_explicit)
            _totLen += _aBuf.encodeTagAndLength(TAG, _totLen);

        return _totLen;
    }

}
