/*
 * Encodes and decodes one two-field BER SEQUENCE: an integer lr_type under explicit context tag
 * [0] and a KerberosTime lr_value under [1]. There is no application tag here, so the explicit
 * flag controls only the SEQUENCE header. A containing LastReq passes true, and each element then
 * reads and writes its own header.
 */
package ru.ZalteVio.JCP.ASN.KRB5;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Integer;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;

public class LastReq_element extends Asn1Type {

    public Asn1Integer lr_type;
    public KerberosTime lr_value;

    public LastReq_element() {
    }

    public LastReq_element(Asn1Integer lr_type, KerberosTime lr_value) {
        this.lr_type = lr_type;
        this.lr_value = lr_value;
    }

    /**
     * Convenience form that wraps the number in Asn1Integer and builds the KerberosTime from the
     * given string.
     */
    public LastReq_element(long lr_type, String lr_value) {
        super();
        this.lr_type = new Asn1Integer(lr_type);
        this.lr_value = new KerberosTime(lr_value);
    }

    /**
     * Runs at the start of decode, so both fields stay null until they are read again.
     */
    public void init() {
        lr_type = null;
        lr_value = null;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer _buf, boolean explicit, int implLen) throws Asn1Exception, IOException {
        Asn1BerDecodeContext _bc;
        IntHolder lenHolder = new IntHolder();
        int explicitLen;

        if (explicit) {
            explicitLen = matchTag(_buf, Asn1Tag.SEQUENCE);
        } else {
            // With explicit false, the caller has already consumed the header, and implLen is the
            // content length.
            explicitLen = implLen;
        }

        init();
        _bc = new Asn1BerDecodeContext(_buf, explicitLen);

        // lr_type must come first and lr_value second; if either is missing at its position,
        // Asn1MissingRequiredException is thrown.
        if (!_bc.matchElemTag((short)0x80, (short)0x20, 0, lenHolder, true))
            throw new Asn1MissingRequiredException(_buf);
        lr_type = new Asn1Integer();
        lr_type.decode(_buf, true, lenHolder.value);

        if (!_bc.matchElemTag((short)0x80, (short)0x20, 1, lenHolder, true))
            throw new Asn1MissingRequiredException(_buf);
        lr_value = new KerberosTime();
        lr_value.decode(_buf, true, lenHolder.value);

        // A further [0] or [1] after both fields is treated as out of order; other trailing tags
        // are left unread.
        if (!_bc.expired()) {
            Asn1Tag _tag = _buf.peekTag();
            if (_tag.equals((short)0x80, (short)0x20, 0) ||
                _tag.equals((short)0x80, (short)0x20, 1))
            {
                throw new Asn1SeqOrderException();
            }
        }
    }

    @Override
    public int encode(Asn1BerEncodeBuffer _buf, boolean explicit) throws Asn1Exception {
        int totalEncodedLen = 0;
        int explicitLen = 0;
        totalEncodedLen = 0;
        // lr_value is written before lr_type because the buffer grows toward the front. For
        // example, lr_type 0 encodes as a 3-byte INTEGER (tag, length, one content byte), and its
        // [0] header raises that to 5.
        totalEncodedLen += lr_value.encode(_buf, true);
        totalEncodedLen += _buf.encodeTagAndLength((short)0x80, (short)0x20, 1, totalEncodedLen);

        explicitLen = 0;
        explicitLen += lr_type.encode(_buf, true);
        explicitLen += _buf.encodeTagAndLength((short)0x80, (short)0x20, 0, explicitLen);
        totalEncodedLen += explicitLen;

        // When explicit is false, the returned length covers only the two wrapped fields, and the
        // caller must write the SEQUENCE header.
        if (explicit) {
            totalEncodedLen += _buf.encodeTagAndLength(Asn1Tag.SEQUENCE, totalEncodedLen);
        }
        return totalEncodedLen;
    }

}
