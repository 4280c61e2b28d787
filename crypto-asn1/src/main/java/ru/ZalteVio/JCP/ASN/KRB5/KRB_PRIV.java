/*
 * Maps a BER structure under application tag 21 to and from three public fields: an integer pvno
 * at context tag [0], an integer msg_type at [1] and an EncryptedData enc_part at [3]. Each field
 * sits inside an explicit constructed context tag, and all three sit inside a SEQUENCE. decode
 * reads the optional outer tag, then the SEQUENCE, then each field in tag order, and fails if any
 * field is absent. encode writes the same fields in reverse order, puts each header after its
 * content, and returns the total byte count. decode overwrites the fields through init, and encode
 * needs all three to be non-null.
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

public class KRB_PRIV extends Asn1Type {

    /**
     * Class byte 0x40 with the constructed bit 0x20 and number 21; decode checks this tag and
     * encode writes it only when explicit is true.
     */
    public static final Asn1Tag TAG = new Asn1Tag((short)0x40, (short)0x20, 21);

    public Asn1Integer pvno;
    public Asn1Integer msg_type;
    public EncryptedData enc_part;

    public KRB_PRIV() {
    }

    public KRB_PRIV(Asn1Integer pvno, Asn1Integer msg_type, EncryptedData enc_part) {
        this.pvno = pvno;
        this.msg_type = msg_type;
        this.enc_part = enc_part;
    }

    public KRB_PRIV(long pvno, long msg_type, EncryptedData enc_part) {
        super();
        this.pvno = new Asn1Integer(pvno);
        this.msg_type = new Asn1Integer(msg_type);
        this.enc_part = enc_part;
    }

    /**
     * decode calls this first, so if decoding throws part way, the fields not yet reached stay
     * null instead of keeping values from an earlier decode of the same object.
     */
    public void init() {
        pvno = null;
        msg_type = null;
        enc_part = null;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer _buf, boolean explicit, int implLen) throws Asn1Exception, IOException {
        Asn1BerDecodeContext _bc;
        IntHolder lenHolder = new IntHolder();
        int explicitLen;

        if (explicit) {
            matchTag(_buf, TAG);
        }

        // The SEQUENCE tag is matched whether or not explicit is set, so implLen is not used; the
        // length it returns bounds the context that tells when the contents end.
        explicitLen = matchTag(_buf, Asn1Tag.SEQUENCE);

        init();
        _bc = new Asn1BerDecodeContext(_buf, explicitLen);

        // Fields must appear in the order [0], [1], [3], and there is no [2]; a missing one raises
        // Asn1MissingRequiredException. On a match, lenHolder gets the wrapper's length, which is
        // passed to the field's own decode.
        if (!_bc.matchElemTag((short)0x80, (short)0x20, 0, lenHolder, true))
            throw new Asn1MissingRequiredException(_buf);
        pvno = new Asn1Integer();
        pvno.decode(_buf, true, lenHolder.value);

        if (!_bc.matchElemTag((short)0x80, (short)0x20, 1, lenHolder, true))
            throw new Asn1MissingRequiredException(_buf);
        msg_type = new Asn1Integer();
        msg_type.decode(_buf, true, lenHolder.value);

        if (!_bc.matchElemTag((short)0x80, (short)0x20, 3, lenHolder, true))
            throw new Asn1MissingRequiredException(_buf);
        enc_part = new EncryptedData();
        enc_part.decode(_buf, true, lenHolder.value);

        // Left-over content that starts with one of the three field tags means a repeated or
        // misplaced field and is rejected; any other trailing tag is not read.
        if (!_bc.expired()) {
            Asn1Tag _tag = _buf.peekTag();
            if (_tag.equals((short)0x80, (short)0x20, 0) ||
                _tag.equals((short)0x80, (short)0x20, 1) ||
                _tag.equals((short)0x80, (short)0x20, 3))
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
        // Starting from the last field and writing each wrapper after its content fits a buffer
        // filled from its end toward its start. For example, if enc_part takes 50 bytes, its [3]
        // header adds one tag byte and one short-form length byte, giving 52. A null field here
        // throws NullPointerException.
        totalEncodedLen += enc_part.encode(_buf, true);
        totalEncodedLen += _buf.encodeTagAndLength((short)0x80, (short)0x20, 3, totalEncodedLen);

        explicitLen = 0;
        explicitLen += msg_type.encode(_buf, true);
        explicitLen += _buf.encodeTagAndLength((short)0x80, (short)0x20, 1, explicitLen);
        totalEncodedLen += explicitLen;

        explicitLen = 0;
        explicitLen += pvno.encode(_buf, true);
        explicitLen += _buf.encodeTagAndLength((short)0x80, (short)0x20, 0, explicitLen);
        totalEncodedLen += explicitLen;

        totalEncodedLen += _buf.encodeTagAndLength(Asn1Tag.SEQUENCE, totalEncodedLen);
        if (explicit) {
            totalEncodedLen += _buf.encodeTagAndLength(TAG, totalEncodedLen);
        }
        return totalEncodedLen;
    }

}
