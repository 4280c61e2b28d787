/*
 * Holds the proxy key transport chain as an array of TLSProxyKeyTransportBlob. decode adds one
 * element per pass until the enclosing length is used up, then copies the list into a fresh array.
 * encode runs from the last entry to the first so that, with the buffer filling back to front, the
 * output keeps the array order.
 */
package ru.ZalteVio.JCP.ASN.Gost_ZalteVio_TLS;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

/**
 * chain _SeqOfProxyKeyTransportBlob ::= SEQUENCE OF ProxyKeyTransportBlob
 */
public class _SeqOfTLSProxyKeyTransportBlob
    extends Asn1Type
{
	public TLSProxyKeyTransportBlob[] elements;

    public _SeqOfTLSProxyKeyTransportBlob()
    {
        this.elements = null;
    }

    public _SeqOfTLSProxyKeyTransportBlob(int len)
    {
        this.elements = new TLSProxyKeyTransportBlob[len];
    }

    public _SeqOfTLSProxyKeyTransportBlob(TLSProxyKeyTransportBlob[] el)
    {
        this.elements = el;
    }

	public void decode(Asn1BerDecodeBuffer b, boolean explicit, int implicitLen)
        throws Asn1Exception, java.io.IOException
    {
        if (explicit)
            implicitLen = this.matchTag(b, Asn1Tag.SEQUENCE);

		java.util.LinkedList _tmp = new java.util.LinkedList();
        Asn1BerDecodeContext con = new Asn1BerDecodeContext(b, implicitLen);
        while (!(con.expired()))
        {
            TLSProxyKeyTransportBlob _elem = new TLSProxyKeyTransportBlob();
            // The element reads its own SEQUENCE header because explicit is true, and its decode
            // replaces the 0 length with the one it reads.
            _elem.decode(b, true, 0);
            _tmp.add(_elem);
		}
		this.elements = new TLSProxyKeyTransportBlob[_tmp.size()];
        _tmp.toArray(this.elements);
    }

    public int encode(Asn1BerEncodeBuffer b, boolean explicit)
        throws Asn1Exception
    {
        int bytesEncoded = 0;


        // elements must be non-null and hold no null entries; an empty array encodes as zero
        // content bytes, or as 0x30 0x00 when explicit is true.
        for (int i = this.elements.length - 1; i >= 0; i--)
        {
            bytesEncoded += this.elements[i].encode(b, true);
        }

        if (explicit)
            bytesEncoded += b.encodeTagAndLength(Asn1Tag.SEQUENCE, bytesEncoded);

        return bytesEncoded;
    }
}
