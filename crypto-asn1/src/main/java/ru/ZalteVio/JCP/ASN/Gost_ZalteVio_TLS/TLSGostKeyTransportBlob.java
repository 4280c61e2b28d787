/*
 * Maps a SEQUENCE holding one required GostR3410_KeyTransport followed by an optional list of
 * proxy key transport blobs. decode clears both fields and requires the first SEQUENCE-tagged
 * element as keyBlob. It then treats a second SEQUENCE-tagged element, if present, as the proxy
 * list. encode writes the list first, only when it is non-null, and keyBlob after it, since the
 * buffer fills back to front.
 */
package ru.ZalteVio.JCP.ASN.Gost_ZalteVio_TLS;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import ru.ZalteVio.JCP.ASN.GostR3410_EncryptionSyntax.GostR3410_KeyTransport;

public class TLSGostKeyTransportBlob
    extends Asn1Type
{
	public GostR3410_KeyTransport keyBlob;
	/**
	 * Null means the optional list is absent, both after decode and when encoding.
	 */
	public _SeqOfTLSProxyKeyTransportBlob proxyKeyBlobs;

    public TLSGostKeyTransportBlob() {}

    public void init()
    {
        keyBlob = null;
        proxyKeyBlobs = null;
    }

    public TLSGostKeyTransportBlob(GostR3410_KeyTransport keyBlob, _SeqOfTLSProxyKeyTransportBlob proxyKeyBlobs) {
        this.keyBlob = keyBlob;
        this.proxyKeyBlobs = proxyKeyBlobs;
    }

    /**
     * proxyKeyBlobs stays null, so encode writes only keyBlob.
     */
    public TLSGostKeyTransportBlob(GostR3410_KeyTransport keyBlob) {
        this.keyBlob = keyBlob;
    }

    public void decode(Asn1BerDecodeBuffer b, boolean explicit, int implicitLen)
        throws Asn1Exception, java.io.IOException
    {
        if (explicit)
            implicitLen = this.matchTag(b, Asn1Tag.SEQUENCE);
        init();

        Asn1BerDecodeContext con = new Asn1BerDecodeContext(b, implicitLen);
        IntHolder elemLen = new IntHolder();

        if (!con.matchElemTag((short)0, (short)0x20, 16, (IntHolder) elemLen, false))
        	throw new Asn1MissingRequiredException(b);
        else {
            keyBlob = new GostR3410_KeyTransport();
            keyBlob.decode(b, true, elemLen.value);
        }
        // Both members share the SEQUENCE tag, so position alone decides this one: any SEQUENCE
        // after keyBlob is read as the proxy list, and a mismatch leaves the field null from init.
        if (con.matchElemTag((short)0, (short)0x20, 16, (IntHolder) elemLen, false))
        {
            proxyKeyBlobs = new _SeqOfTLSProxyKeyTransportBlob();
            proxyKeyBlobs.decode(b, true, elemLen.value);
        }
        // A further SEQUENCE after the list is rejected; other trailing tags are not checked.
        if (!con.expired())
        {
            if (b.peekTag().equals((short)0, (short)0x20, 16))
            {
                throw new Asn1SeqOrderException();
            }
        }
    }

    public int encode(Asn1BerEncodeBuffer b, boolean explicit)
        throws Asn1Exception
    {
        int bytesEncoded = 0;

        if (proxyKeyBlobs != null)
        {
        	bytesEncoded += proxyKeyBlobs.encode(b,true);
        }
        // keyBlob is encoded without a null check, so it must be set.
        bytesEncoded += keyBlob.encode(b,true);

        if (explicit)
            bytesEncoded += b.encodeTagAndLength(Asn1Tag.SEQUENCE, bytesEncoded);

        return bytesEncoded;
    }
}
