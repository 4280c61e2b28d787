/*
 * Maps a SEQUENCE OF BuiltInDomainDefinedAttribute holding one to four entries, in their original
 * order. decode reads entries until the enclosing length is used up and then checks the count.
 * encode checks the count first and then writes the entries from last to first.
 */
package ru.ZalteVio.JCP.ASN.PKIX1Explicit88;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.util.LinkedList;

public class BuiltInDomainDefinedAttributes extends Asn1Type {

    public BuiltInDomainDefinedAttribute[] elements;

    public BuiltInDomainDefinedAttributes() {
        elements = null;
    }

    public BuiltInDomainDefinedAttributes(int elementsNum) {
        elements = new BuiltInDomainDefinedAttribute[elementsNum];
    }

    public BuiltInDomainDefinedAttributes(BuiltInDomainDefinedAttribute[] _elements) {
        elements = _elements;
    }

    public void decode(Asn1BerDecodeBuffer _aBuf, boolean _expTag, int _expTagLen)
        throws Asn1Exception, IOException {

        int _totLen = _expTag ? matchTag(_aBuf, Asn1Tag.SEQUENCE) : _expTagLen;

        LinkedList _vList = new LinkedList();

        // The context bounds the loop to this SEQUENCE's content length, and each entry is decoded
        // with its own tag check.
        Asn1BerDecodeContext _ctx = new Asn1BerDecodeContext(_aBuf, _totLen);

        while (!_ctx.expired()) {
            BuiltInDomainDefinedAttribute _tmp = new BuiltInDomainDefinedAttribute();
            _tmp.decode(_aBuf, true, 0);
            _vList.add(_tmp);
        }

        elements = new BuiltInDomainDefinedAttribute[_vList.size()];
        _vList.toArray(elements);

        // The count is checked only after every entry has been parsed. For example, five
        // well-formed entries are all decoded and then rejected with a length of 5, and an empty
        // SEQUENCE is rejected with 0.
        if ((elements.length < 1) ||
            (elements.length > 4))
            throw new Asn1ConsVioException("elements.length", elements.length);
    }

    public int encode(Asn1BerEncodeBuffer _aBuf, boolean _explicit)
        throws Asn1Exception {

        if ((elements.length < 1) ||
            (elements.length > 4))
            throw new Asn1ConsVioException("elements.length", elements.length);

        int _totLen = 0;

        // Because the buffer is filled from the back, writing index 3 down to 0 leaves elements[0]
        // first in the output.
        for (int i = elements.length - 1; i >= 0; i--) {
            _totLen += elements[i].encode(_aBuf, true);
        }

        if (_explicit)
            _totLen += _aBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, _totLen);

        return _totLen;

    }

}
