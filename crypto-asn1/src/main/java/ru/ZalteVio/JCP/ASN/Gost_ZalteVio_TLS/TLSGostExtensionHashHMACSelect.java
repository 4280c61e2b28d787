/*
 * Maps a SEQUENCE of three AlgorithmIdentifier values, in the order hash, HMAC, PRF, to and from
 * BER with the asn1j runtime. decode clears the fields, then reads each value in turn from a
 * context bounded by the sequence length, and fails if any value is absent. encode writes the same
 * three values back to front and adds a SEQUENCE header only when asked. The public fields are the
 * only state, shared by the constructors, decode and encode, so all three must be set before
 * encode runs.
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

import ru.ZalteVio.JCP.ASN.PKIX1Explicit88.AlgorithmIdentifier;

public class TLSGostExtensionHashHMACSelect
    extends Asn1Type
{
	public AlgorithmIdentifier hashAlgorithm;
	public AlgorithmIdentifier hmacAlgorithm;
	public AlgorithmIdentifier prfAlgorithm;

    public TLSGostExtensionHashHMACSelect() {}

    public void init()
    {
        hashAlgorithm = null;
        hmacAlgorithm = null;
        prfAlgorithm = null;
    }

    public TLSGostExtensionHashHMACSelect(AlgorithmIdentifier hashAlgorithm, AlgorithmIdentifier hmacAlgorithm, AlgorithmIdentifier prfAlgorithm) {
        this.hashAlgorithm = hashAlgorithm;
        this.hmacAlgorithm = hmacAlgorithm;
        this.prfAlgorithm = prfAlgorithm;
    }

    public void decode(Asn1BerDecodeBuffer b, boolean explicit, int implicitLen)
        throws Asn1Exception, java.io.IOException
    {
        if (explicit)
            implicitLen = this.matchTag(b, Asn1Tag.SEQUENCE);
        // Clearing first means a decode that throws part way holds only the fields read so far,
        // not values left from an earlier use of this object.
        init();

        Asn1BerDecodeContext con = new Asn1BerDecodeContext(b, implicitLen);
        IntHolder elemLen = new IntHolder();

        // Each value must start with the universal constructed SEQUENCE tag (class 0, form 0x20,
        // number 16), or Asn1MissingRequiredException is thrown.
        if (!con.matchElemTag((short)0, (short)0x20, 16, (IntHolder) elemLen, false))
        	throw new Asn1MissingRequiredException(b);
        else {
            hashAlgorithm = new AlgorithmIdentifier();
            hashAlgorithm.decode(b, true, elemLen.value);
        }
        if (!con.matchElemTag((short)0, (short)0x20, 16, (IntHolder) elemLen, false))
        	throw new Asn1MissingRequiredException(b);
        else {
            hmacAlgorithm = new AlgorithmIdentifier();
            hmacAlgorithm.decode(b, true, elemLen.value);
        }
        if (!con.matchElemTag((short)0, (short)0x20, 16, (IntHolder) elemLen, false))
        	throw new Asn1MissingRequiredException(b);
        else {
            prfAlgorithm = new AlgorithmIdentifier();
            prfAlgorithm.decode(b, true, elemLen.value);
        }
        // Leftover content is rejected only when it starts with another SEQUENCE tag; any other
        // trailing element is left unread.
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

        // The encode buffer fills from the end toward the front, so the fields are written in
        // reverse to come out as hash, HMAC, PRF.
        bytesEncoded = prfAlgorithm.encode(b,true);
        bytesEncoded += hmacAlgorithm.encode(b,true);
        bytesEncoded += hashAlgorithm.encode(b,true);

        // With explicit true, a content of 38 bytes gets tag 0x30 and the one-byte length 0x26, so
        // the method returns 40.
        if (explicit)
            bytesEncoded += b.encodeTagAndLength(Asn1Tag.SEQUENCE, bytesEncoded);

        return bytesEncoded;
    }
}
