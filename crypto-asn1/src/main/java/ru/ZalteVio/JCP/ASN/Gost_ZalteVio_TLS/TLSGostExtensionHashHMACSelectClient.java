/*
 * Holds a SEQUENCE OF the hash, HMAC and PRF selections as a plain array. decode gathers elements
 * into a list until the enclosing length is used up, then copies them into a new array. encode
 * walks the array from its last entry to its first because the buffer is filled back to front.
 */
package ru.ZalteVio.JCP.ASN.Gost_ZalteVio_TLS;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

public class TLSGostExtensionHashHMACSelectClient
    extends Asn1Type
{
	public TLSGostExtensionHashHMACSelect[] elements;

    public TLSGostExtensionHashHMACSelectClient()
    {
    	elements = null;
    }	// Constructor.

    /**
     * Every slot starts null, and each must be filled before encode, which calls encode on every
     * entry.
     */
    public TLSGostExtensionHashHMACSelectClient(int len)
    {
    	this.elements = new TLSGostExtensionHashHMACSelect[len];
    }	// Constructor.

    public TLSGostExtensionHashHMACSelectClient(TLSGostExtensionHashHMACSelect[] el)
    {
        this.elements = el;
    }	//Constructor.


	public void decode(Asn1BerDecodeBuffer b, boolean explicit, int implicitLen)
        throws Asn1Exception, java.io.IOException
    {
        if (explicit)
            implicitLen = this.matchTag(b, Asn1Tag.SEQUENCE);

		java.util.LinkedList _tmp = new java.util.LinkedList();
        Asn1BerDecodeContext con = new Asn1BerDecodeContext(b, implicitLen);
        while (!(con.expired()))
        {
            TLSGostExtensionHashHMACSelect _elem = new TLSGostExtensionHashHMACSelect();
            // The element is decoded with explicit true, so it reads its own SEQUENCE tag and
            // length, and the 0 passed here is replaced.
            _elem.decode(b, true, 0);
            _tmp.add(_elem);
		}
		// Empty content yields a zero-length array, never null.
		this.elements = new TLSGostExtensionHashHMACSelect[_tmp.size()];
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
