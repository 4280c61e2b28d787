/*
 * Maps a SEQUENCE of a required GostR3410_KeyTransport and a required certificate held as raw
 * OCTET STRING bytes. decode clears both fields, then demands the key transport and the octet
 * string in that order, each within the sequence length. encode writes the certificate first and
 * the key transport second, since the buffer fills back to front.
 */
package ru.ZalteVio.JCP.ASN.Gost_ZalteVio_TLS;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import ru.ZalteVio.JCP.ASN.GostR3410_EncryptionSyntax.GostR3410_KeyTransport;

/**
 * proxyKeyTransportBlob ProxyKeyTransportBlob ::= SEQUENCE {
 *	keyBLOB			KeyTransport,
 *	cert		OCTET STRING
 *}
 */
public class TLSProxyKeyTransportBlob
    extends Asn1Type
{
	public GostR3410_KeyTransport keyBlob;
	public Asn1OctetString cert;

    public TLSProxyKeyTransportBlob() {}

    public TLSProxyKeyTransportBlob(GostR3410_KeyTransport ktb, Asn1OctetString cert) {
        this.keyBlob = ktb;
        this.cert = cert;
    }

    /**
     * Wraps the raw bytes in an Asn1OctetString, so both constructors leave the fields with the
     * same types.
     */
    public TLSProxyKeyTransportBlob(GostR3410_KeyTransport ktb, byte[] cert){
        this.keyBlob = ktb;
        this.cert = new Asn1OctetString(cert);
    }

    public void init()
    {
        keyBlob = null;
        cert = null;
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
        // The certificate must carry the universal primitive OCTET STRING tag (class 0, form 0x00,
        // number 4); a SEQUENCE here, or no element at all, throws Asn1MissingRequiredException.
        if (!con.matchElemTag((short)0, (short)0x00, 4, (IntHolder) elemLen, false))
        	throw new Asn1MissingRequiredException(b);
        else {
            cert = new Asn1OctetString();
            cert.decode(b, true, elemLen.value);
        }
        if (!con.expired())
        {
            Asn1Tag tag = b.peekTag();
            // Leftover content that starts with either member's tag means a repeated or misplaced
            // member and raises Asn1SeqOrderException; any other tag is left unread.
            if (tag.equals((short)0, (short)0x20, 16) || tag.equals((short)0, (short)0x00, 4))
            {
                throw new Asn1SeqOrderException();
            }
        }
    }

    public int encode(Asn1BerEncodeBuffer b, boolean explicit)
        throws Asn1Exception
    {
        int bytesEncoded = 0;

        // Both fields must be non-null, because neither is checked before encode.
        bytesEncoded += cert.encode(b,true);
        bytesEncoded += keyBlob.encode(b,true);

        if (explicit)
            bytesEncoded += b.encodeTagAndLength(Asn1Tag.SEQUENCE, bytesEncoded);

        return bytesEncoded;
    }
}
