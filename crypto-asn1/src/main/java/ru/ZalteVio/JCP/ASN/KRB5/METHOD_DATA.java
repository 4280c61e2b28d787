/*
 * Encodes and decodes a SEQUENCE with a required integer method_type under context tag [0] and an
 * optional octet string method_data under [1]. A null method_data marks the field as absent. The
 * single-argument constructors leave it null, decode leaves it null when no [1] is present, and
 * encode then writes only the [0] field. The explicit flag governs only the SEQUENCE header, so
 * with explicit false the caller supplies the content length as implLen.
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

public class METHOD_DATA extends Asn1Type {

    public Asn1Integer method_type;
    public Asn1OctetString method_data;

    // -------------------------------------------------
    // Constructors
    // -------------------------------------------------

    public METHOD_DATA() {
    }

    public METHOD_DATA(Asn1Integer method_type, Asn1OctetString method_data) {
        this.method_type = method_type;
        this.method_data = method_data;
    }

    /**
     * Leaves method_data null, which makes encode omit the [1] field.
     */
    public METHOD_DATA(Asn1Integer method_type) {
        this.method_type = method_type;
    }

    public METHOD_DATA(long method_type, byte[] method_data) {
        super();
        this.method_type = new Asn1Integer(method_type);
        // Wraps the raw bytes in Asn1OctetString, so the [1] field is present on encode.
        this.method_data = new Asn1OctetString(method_data);
    }

    public METHOD_DATA(long method_type) {
        super();
        this.method_type = new Asn1Integer(method_type);
    }

    /**
     * decode calls this first, which is what leaves method_data null when the optional [1] element
     * is absent.
     */
    public void init() {
        method_type = null;
        method_data = null;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer _buf, boolean explicit, int implLen) throws Asn1Exception, IOException {
        Asn1BerDecodeContext _bc;
        IntHolder lenHolder = new IntHolder();
        int explicitLen;
        if (explicit) {
            explicitLen = matchTag(_buf, Asn1Tag.SEQUENCE);
        } else {
            explicitLen = implLen;
        }

        init();
        _bc = new Asn1BerDecodeContext(_buf, explicitLen);

        // method_type is required and must come first; a missing [0] throws
        // Asn1MissingRequiredException.
        if (!_bc.matchElemTag((short)0x80, (short)0x20, 0, lenHolder, true))
            throw new Asn1MissingRequiredException(_buf);
        method_type = new Asn1Integer();
        method_type.decode(_buf, true, lenHolder.value);

        // method-data is optional
        if (_bc.matchElemTag((short)0x80, (short)0x20, 1, lenHolder, true)) {
            method_data = new Asn1OctetString();
            method_data.decode(_buf, true, lenHolder.value);
        }

        // A second [0] or [1] after the fields is rejected as out of order; any other trailing tag
        // is left in the buffer unread.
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
        // The optional field goes first because output is built back to front; if it is null,
        // nothing is written and totalEncodedLen stays 0. For example, 4 bytes of method_data
        // encode as a 6-byte OCTET STRING, and the 2-byte [1] header makes 8; method_type then
        // adds its own wrapped length.
        if (method_data != null) {
            totalEncodedLen += method_data.encode(_buf, true);
            totalEncodedLen += _buf.encodeTagAndLength((short)0x80, (short)0x20, 1, totalEncodedLen);
        }

        explicitLen = 0;
        explicitLen += method_type.encode(_buf, true);
        explicitLen += _buf.encodeTagAndLength((short)0x80, (short)0x20, 0, explicitLen);
        totalEncodedLen += explicitLen;

        // Without explicit, the return value counts only the wrapped fields, and the caller must
        // add the SEQUENCE header.
        if (explicit) {
            totalEncodedLen += _buf.encodeTagAndLength(Asn1Tag.SEQUENCE, totalEncodedLen);
        }
        return totalEncodedLen;
    }

}
