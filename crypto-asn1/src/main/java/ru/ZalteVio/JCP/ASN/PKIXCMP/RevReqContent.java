/*
 * RevReqContent is a SEQUENCE OF RevDetails with no size limit. decode reads the SEQUENCE header
 * when tagged and otherwise uses the caller's length, then decodes RevDetails elements until that
 * length runs out, keeping them in wire order. encode writes the elements last-to-first into the
 * back-filled buffer and adds the SEQUENCE header when tagged.
 */
package ru.ZalteVio.JCP.ASN.PKIXCMP;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.util.LinkedList;

public class RevReqContent extends Asn1Type {

    public RevDetails[] elements;


    public RevReqContent () {
        elements = null;
    }

    public RevReqContent (int n) {
        elements = new RevDetails[n];
    }

    public RevReqContent (RevDetails[] value) {
        this.elements = value;
    }

    /**
     * Decode RevReqContent (ASN.1 SEQUENCE OF, BER)
     */
    public void decode (Asn1BerDecodeBuffer _bd, boolean _tagged,
                        int _len)
            throws Asn1Exception, IOException
    {
        // Untagged, the caller must supply the content length through _len.
        if (_tagged) { _len = matchTag(_bd, Asn1Tag.SEQUENCE); }
        LinkedList _list = new LinkedList();

        Asn1BerDecodeContext _ctxt1 =
                new Asn1BerDecodeContext(_bd, _len);

        // With _len of zero the loop never runs and elements becomes an empty array, which is
        // accepted.
        while (! _ctxt1.expired())
        {
            RevDetails _e0 = new RevDetails ();
            _e0.decode(_bd, true, 0);

            _list.add (_e0);
        }
        elements = new RevDetails[_list.size()];
        _list.toArray (elements);
    }

    /**
     * Encode RevReqContent (ASN.1 SEQUENCE OF, BER)
     */
    public int encode (Asn1BerEncodeBuffer _be, boolean _tagged)
            throws Asn1Exception
    {
        int i;
        int _valueLen = 0;

        // Reverse order is needed because the buffer fills from its end, so elements[0] ends up
        // first on the wire.
        for (i = elements.length - 1; i >= 0; i--)
        {
            _valueLen += elements[i].encode(_be, true);
        }
        // An empty array tagged encodes as 30 00 and returns 2. Untagged, it writes nothing and
        // returns 0.
        if (_tagged) {
            _valueLen +=
                    _be.encodeTagAndLength(
                            Asn1Tag.SEQUENCE,
                            _valueLen);
        }

        return _valueLen;
    }

}
