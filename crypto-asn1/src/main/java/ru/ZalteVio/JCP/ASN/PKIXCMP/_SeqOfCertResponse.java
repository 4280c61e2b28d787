/*
 * _SeqOfCertResponse is a SEQUENCE OF CertResponse with no minimum size. decode matches the
 * SEQUENCE header only when tagged; otherwise _len from the caller bounds the content. It then
 * collects CertResponse elements until the content is used up. encode writes the elements from
 * last to first into the back-filled buffer and prepends the SEQUENCE header when tagged.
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

public class _SeqOfCertResponse extends Asn1Type {

    public CertResponse[] elements;


    public _SeqOfCertResponse () {
        elements = null;
    }

    public _SeqOfCertResponse (int n) {
        elements = new CertResponse[n];
    }

    public _SeqOfCertResponse (CertResponse[] value) {
        this.elements = value;
    }

    /**
     * Decode _SeqOfCertResponse (ASN.1 SEQUENCE OF, BER)
     */
    public void decode (Asn1BerDecodeBuffer _bd, boolean _tagged,
                        int _len)
            throws Asn1Exception, IOException
    {
        // When tagged, the header's length replaces whatever _len the caller passed.
        if (_tagged) { _len = matchTag(_bd, Asn1Tag.SEQUENCE); }

        LinkedList _list = new LinkedList();

        Asn1BerDecodeContext _ctxt1 =
                new Asn1BerDecodeContext(_bd, _len);

        // Each CertResponse decodes its own tag and length. An element that overruns the content
        // raises an exception from the element's decode or the context.
        while (! _ctxt1.expired())
        {
            CertResponse _e0 = new CertResponse ();
            _e0.decode(_bd, true, 0);

            _list.add (_e0);
        }
        // The array is sized to the count actually read, and zero is allowed.
        elements = new CertResponse[_list.size()];
        _list.toArray (elements);
    }

    /**
     * Encode _SeqOfCertResponse (ASN.1 SEQUENCE OF, BER)
     */
    public int encode (Asn1BerEncodeBuffer _be, boolean _tagged)
            throws Asn1Exception
    {
        int i;
        int _valueLen = 0;

        // elements must be non-null. Each element writes its own header, and its returned byte
        // count adds to _valueLen.
        for (i = elements.length - 1; i >= 0; i--)
        {
            _valueLen += elements[i].encode(_be, true);
        }
        // Example: CertResponses of 60 and 70 bytes give 130 bytes of content. The long-form
        // header 30 81 82 adds 3, so the method returns 133.
        if (_tagged) {
            _valueLen +=
                    _be.encodeTagAndLength(
                            Asn1Tag.SEQUENCE,
                            _valueLen);
        }

        return _valueLen;
    }

}
