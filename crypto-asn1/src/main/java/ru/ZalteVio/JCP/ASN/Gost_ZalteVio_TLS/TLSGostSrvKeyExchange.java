/*
 * Holds a SEQUENCE OF OCTET STRING values as an array for BER encoding and decoding. decode reads
 * octet strings until the enclosing length is used up and stores them in a new array. encode
 * writes them from last to first because the buffer is filled back to front, then adds the
 * SEQUENCE header when explicit is true.
 */
package ru.ZalteVio.JCP.ASN.Gost_ZalteVio_TLS;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

public class TLSGostSrvKeyExchange
    extends Asn1Type
{
	public Asn1OctetString[] elements;

    public TLSGostSrvKeyExchange()
    {
        this.elements = null;
    }

    /**
     * Creates null slots, and all of them must be filled before encode.
     */
    public TLSGostSrvKeyExchange(int len)
    {
        this.elements = new Asn1OctetString[len];
    }

    public TLSGostSrvKeyExchange(Asn1OctetString[] el)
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
            Asn1OctetString _elem = new Asn1OctetString();
            _elem.decode(b, true, 0);
            _tmp.add(_elem);
		}
		// No content gives an empty array rather than null.
		this.elements = new Asn1OctetString[_tmp.size()];
        _tmp.toArray(this.elements);
    }

    public int encode(Asn1BerEncodeBuffer b, boolean explicit)
        throws Asn1Exception
    {
        int bytesEncoded = 0;


        for (int i = this.elements.length - 1; i >= 0; i--)
        {
            bytesEncoded += this.elements[i].encode(b, true);
        }

        if (explicit)
            bytesEncoded += b.encodeTagAndLength(Asn1Tag.SEQUENCE, bytesEncoded);

        return bytesEncoded;
    }
}
