/*
 * Holds a BER SEQUENCE OF Extension as an array. decode builds Extension objects one by one until
 * the content length runs out, then copies them into elements. encode writes them last to first so
 * they come out in order, then adds the SEQUENCE header when _explicit is true.
 */
package ru.ZalteVio.JCP.ASN.PKIX1Explicit88;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.util.LinkedList;

/**
 * Extensions ::= SEQUENCE SIZE (1..MAX) OF Extension.
 */
public class Extensions extends Asn1Type {

    public Extension[] elements;

    public Extensions() {
        elements = null;
    }

    public void decode(Asn1BerDecodeBuffer _aBuf, boolean _expTag, int _expTagLen)
        throws Asn1Exception, IOException {

        int _totLen = _expTag ? matchTag(_aBuf, Asn1Tag.SEQUENCE) : _expTagLen;
        LinkedList<Extension> _list = new LinkedList<>();

        Asn1BerDecodeContext _bContext = new Asn1BerDecodeContext(_aBuf, _totLen);
        while (!_bContext.expired()) {
            Extension _e = new Extension();
            // Each Extension reads its own SEQUENCE header, hence true and a zero length.
            _e.decode(_aBuf, true, 0);
            _list.add(_e);
        }

        // An empty SEQUENCE yields an empty array.
        elements = new Extension[_list.size()];
        _list.toArray(elements);
    }

    public int encode(Asn1BerEncodeBuffer _aBuf, boolean _explicit)
        throws Asn1Exception {

        int _totLen = 0;

        // Last to first: the buffer fills from the end.
        for (int i = elements.length - 1; i >= 0; i--)
            _totLen += elements[i].encode(_aBuf, true);

        // Encoding needs elements set; with _explicit false only the joined extensions are
        // returned, without a header.
        if (_explicit)
            _totLen += _aBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, _totLen);

        return _totLen;
    }

}
