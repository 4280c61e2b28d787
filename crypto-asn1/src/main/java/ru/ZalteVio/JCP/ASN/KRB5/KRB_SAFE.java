/*
 * Maps a BER structure under application tag 20 to and from four public fields: an integer pvno at
 * context tag [0], an integer msg_type at [1], a KRB_SAFE_BODY at [2] and a Checksum at [3]. Each
 * field sits inside an explicit constructed context tag within a SEQUENCE. decode reads the
 * optional outer tag, then the SEQUENCE, then the four fields strictly in tag order, and hands
 * each body to the field type's own decode. encode reverses that order and returns the byte count.
 * All four fields are required in both directions.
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

public class KRB_SAFE extends Asn1Type {

    /**
     * Application-class (0x40), constructed (0x20) tag 20 around the SEQUENCE; it is checked or
     * written only when explicit is true.
     */
    public static final Asn1Tag TAG = new Asn1Tag((short)0x40, (short)0x20, 20);

    public Asn1Integer pvno;
    public Asn1Integer msg_type;
    public KRB_SAFE_BODY safe_body;
    public Checksum cksum;

    public KRB_SAFE() {
    }

    public KRB_SAFE(Asn1Integer pvno, Asn1Integer msg_type, KRB_SAFE_BODY safe_body, Checksum cksum) {
        this.pvno = pvno;
        this.msg_type = msg_type;
        this.safe_body = safe_body;
        this.cksum = cksum;
    }

    public KRB_SAFE(long pvno, long msg_type, KRB_SAFE_BODY safe_body, Checksum cksum) {
        super();
        this.pvno = new Asn1Integer(pvno);
        this.msg_type = new Asn1Integer(msg_type);
        this.safe_body = safe_body;
        this.cksum = cksum;
    }

    /**
     * Resets all four fields, so a failed decode leaves null rather than stale values in the
     * fields it did not reach.
     */
    public void init() {
        pvno = null;
        msg_type = null;
        safe_body = null;
        cksum = null;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer _buf, boolean explicit, int implLen) throws Asn1Exception, IOException {
        Asn1BerDecodeContext _bc;
        IntHolder lenHolder = new IntHolder();
        int explicitLen;

        if (explicit) {
            matchTag(_buf, TAG);
        }

        // This is read even when explicit is false, so implLen is not used; the returned content
        // length limits the decode context.
        explicitLen = matchTag(_buf, Asn1Tag.SEQUENCE);

        init();
        _bc = new Asn1BerDecodeContext(_buf, explicitLen);

        // Each required field is looked up by its context tag, in order from [0] to [3]. If the
        // expected tag is not found at this position, Asn1MissingRequiredException is thrown.
        if (!_bc.matchElemTag((short)0x80, (short)0x20, 0, lenHolder, true))
            throw new Asn1MissingRequiredException(_buf);
        pvno = new Asn1Integer();
        pvno.decode(_buf, true, lenHolder.value);

        if (!_bc.matchElemTag((short)0x80, (short)0x20, 1, lenHolder, true))
            throw new Asn1MissingRequiredException(_buf);
        msg_type = new Asn1Integer();
        msg_type.decode(_buf, true, lenHolder.value);

        if (!_bc.matchElemTag((short)0x80, (short)0x20, 2, lenHolder, true))
            throw new Asn1MissingRequiredException(_buf);
        // The nested body and checksum types decode with explicit set, so each reads its own tag
        // after the [2] or [3] wrapper.
        safe_body = new KRB_SAFE_BODY();
        safe_body.decode(_buf, true, lenHolder.value);

        if (!_bc.matchElemTag((short)0x80, (short)0x20, 3, lenHolder, true))
            throw new Asn1MissingRequiredException(_buf);
        cksum = new Checksum();
        cksum.decode(_buf, true, lenHolder.value);

        // After all four fields, a remaining element with any tag from [0] to [3] counts as a
        // duplicate and throws Asn1SeqOrderException; unknown trailing tags are left unread.
        if (!_bc.expired()) {
            Asn1Tag _tag = _buf.peekTag();
            if (_tag.equals((short)0x80, (short)0x20, 0) ||
                _tag.equals((short)0x80, (short)0x20, 1) ||
                _tag.equals((short)0x80, (short)0x20, 2) ||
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
        // Encoding runs from cksum back to pvno, since each piece is prepended, and
        // totalEncodedLen accumulates the contents of the SEQUENCE. For example, a 20-byte
        // checksum becomes 22 bytes once its one-byte [3] tag and one-byte short-form length are
        // added.
        totalEncodedLen += cksum.encode(_buf, true);
        totalEncodedLen += _buf.encodeTagAndLength((short)0x80, (short)0x20, 3, totalEncodedLen);

        explicitLen = 0;
        explicitLen += safe_body.encode(_buf, true);
        explicitLen += _buf.encodeTagAndLength((short)0x80, (short)0x20, 2, explicitLen);
        totalEncodedLen += explicitLen;

        explicitLen = 0;
        explicitLen += msg_type.encode(_buf, true);
        explicitLen += _buf.encodeTagAndLength((short)0x80, (short)0x20, 1, explicitLen);
        totalEncodedLen += explicitLen;

        explicitLen = 0;
        explicitLen += pvno.encode(_buf, true);
        explicitLen += _buf.encodeTagAndLength((short)0x80, (short)0x20, 0, explicitLen);
        totalEncodedLen += explicitLen;

        // The SEQUENCE header covers the sum of all four wrapped fields. When explicit is true,
        // the application tag is then added around it, and its bytes count toward the returned
        // value.
        totalEncodedLen += _buf.encodeTagAndLength(Asn1Tag.SEQUENCE, totalEncodedLen);
        if (explicit) {
            totalEncodedLen += _buf.encodeTagAndLength(TAG, totalEncodedLen);
        }
        return totalEncodedLen;
    }

}
