/*
 * RevRepContent_status is a non-empty SEQUENCE OF PKIStatusInfo with the universal SEQUENCE tag
 * and no wrapper. decode matches the SEQUENCE header when tagged and otherwise trusts the length
 * given by the caller, then decodes elements until that length is consumed. encode writes the
 * elements in reverse into the back-filled buffer and prepends the SEQUENCE header only when
 * tagged.
 */
package ru.ZalteVio.JCP.ASN.PKIXCMP;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.util.LinkedList;

public class RevRepContent_status extends Asn1Type {

    public PKIStatusInfo[] elements;


    public RevRepContent_status () {
        elements = null;
    }

    public RevRepContent_status (int n) {
        elements = new PKIStatusInfo[n];
    }

    public RevRepContent_status (PKIStatusInfo[] value) {
        this.elements = value;
    }

    /**
     * Decode RevRepContentstatus (ASN.1 SEQUENCE OF, BER)
     */
    public void decode (Asn1BerDecodeBuffer _bd, boolean _tagged,
                        int _len)
            throws Asn1Exception, IOException
    {
        // Untagged, _len must already hold the content length, because no header is read here.
        if (_tagged) { _len = matchTag(_bd, Asn1Tag.SEQUENCE); }
        LinkedList _list = new LinkedList();

        Asn1BerDecodeContext _ctxt1 =
                new Asn1BerDecodeContext(_bd, _len);

        // The loop ends when the context has consumed exactly _len bytes. Elements are kept in
        // wire order.
        while (! _ctxt1.expired())
        {
            PKIStatusInfo _e0 = new PKIStatusInfo ();
            _e0.decode(_bd, true, 0);

            _list.add (_e0);
        }
        elements = new PKIStatusInfo[_list.size()];
        _list.toArray (elements);

        // At least one status entry is required, so an empty SEQUENCE decodes and is then
        // rejected.
        if (elements.length < 1)
        {
            throw new Asn1ConsVioException
                    (
                            "elements.length", elements.length);
        }
    }

    /**
     * Encode RevRepContentstatus (ASN.1 SEQUENCE OF, BER)
     */
    public int encode (Asn1BerEncodeBuffer _be, boolean _tagged)
            throws Asn1Exception
    {
        int i;
        int _valueLen = 0;

        // Rejects null-free empty arrays before any write. A null array fails earlier, on the
        // length access.
        if (elements.length < 1)
        {
            throw new Asn1ConsVioException
                    (
                            "elements.length", elements.length);
        }

        for (i = elements.length - 1; i >= 0; i--)
        {
            _valueLen += elements[i].encode(_be, true);
        }
        // Example: one 5-byte PKIStatusInfo returns 5 untagged, or 7 tagged with header 30 05.
        if (_tagged) {
            _valueLen +=
                    _be.encodeTagAndLength(
                            Asn1Tag.SEQUENCE,
                            _valueLen);
        }

        return _valueLen;
    }

}
