/*
 * _SetOfAttribute is a BER SET OF Attribute with no size limit. decode matches the SET header when
 * tagged, or uses the caller's length, and reads Attribute elements in the order they arrive.
 * encode produces the DER form: it encodes each element alone in a scratch buffer, sorts those
 * encodings, and copies them into the output in ascending order. It then adds the SET header when
 * tagged.
 */
package ru.ZalteVio.JCP.ASN.PKIXCMP;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1DerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;

import ru.ZalteVio.JCP.ASN.PKIX1Explicit88.Attribute;

public class _SetOfAttribute extends Asn1Type {

    public Attribute[] elements;


    public _SetOfAttribute () {
        // Initialize elements to null
        elements = null;
    }

    public _SetOfAttribute (int n) {
        elements = new Attribute[n];
    }

    public _SetOfAttribute(Attribute[] value) {
        this.elements = value;
    }

    /**
     * Decode _SetOfAttribute (ASN.1 SET OF, BER)
     */
    public void decode (Asn1BerDecodeBuffer _bd, boolean _tagged,
                        int _len)
            throws Asn1Exception, IOException
    {
        // Elements are accepted in any order on input. decode does not check the DER sort order.
        if (_tagged) { _len = matchTag(_bd, Asn1Tag.SET); }
        LinkedList _list = new LinkedList();

        Asn1BerDecodeContext _ctxt1 =
                new Asn1BerDecodeContext(_bd, _len);

        Attribute _e0;
        while (! _ctxt1.expired())
        {
            _e0 = new Attribute ();
            _e0.decode(_bd, true, 0);
            _list.add (_e0);
        }

        elements = new Attribute[_list.size()];
        _list.toArray (elements);
    }

    /**
     * Encode _SetOfAttribute (ASN.1 SET OF, BER)
     */
    public int encode (Asn1BerEncodeBuffer _be, boolean _tagged)
            throws Asn1Exception
    {
        int i;
        int _valueLen = 0;

        // separate buffer to get each element's encoding on its own
        Asn1BerEncodeBuffer _buf = new Asn1DerEncodeBuffer ();

        // Holds one complete encoding per element, tag included, so the encodings can be sorted as
        // whole byte strings.
        Asn1OctetString[] _construction_be =
                new Asn1OctetString[ elements.length ];
        for (i = elements.length - 1; i >= 0; i--)
        {
            _valueLen += elements[i].encode( _buf, true );
            // getMsgCopy takes this element's bytes before reset clears the scratch buffer.
            // Without the reset, each copy would also contain the earlier elements.
            _construction_be[ i ] = new Asn1OctetString( _buf.getMsgCopy() );
            _buf.reset();
        }

        // sort in order to provide 'DER only' encoding rule
        Arrays.sort( _construction_be );

        // Writing from the highest index down into the back-filled buffer puts the smallest sorted
        // encoding first on the wire.
        for ( i = elements.length - 1; i >= 0; i-- ) {
            // With tagging off, only the octet string's content is written. That is the element's
            // own encoding, so no extra OCTET STRING header appears in the SET.
            _construction_be[i].encode( _be, false );
        }

        // _valueLen was summed from the scratch encodings, and the same bytes were copied into
        // _be, so it matches the content length. Two 15-byte attributes give 30, and tagged 32
        // with header 31 1E.
        if (_tagged) {
            _valueLen +=
                    _be.encodeTagAndLength(
                            Asn1Tag.SET,
                            _valueLen);
        }

        return _valueLen;
    }

}
