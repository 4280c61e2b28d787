/*
 * Maps a SEQUENCE of a responder identifier and a GeneralizedTime to and from BER, and both fields
 * are required. decode clears the fields and accepts the responder only under constructed context
 * tags [1] or [2], then demands universal tag 24 for the time. encode writes the time first and
 * the responder second, then adds the SEQUENCE header sized by their sum when explicit.
 */
package ru.ZalteVio.JCP.ASN.ETS_ElectronicSignatureFormats_97Syntax;

public class OcspIdentifier extends com.solnero.asn1j.runtime.Asn1Type {

	public ru.ZalteVio.JCP.ASN.PKIXOCSP.ResponderID ocspResponderID;
	public com.solnero.asn1j.runtime.Asn1GeneralizedTime producedAt;

	public OcspIdentifier() {}

	public OcspIdentifier(
	 ru.ZalteVio.JCP.ASN.PKIXOCSP.ResponderID ocspResponderID,
	 com.solnero.asn1j.runtime.Asn1GeneralizedTime producedAt)
	{
		this.ocspResponderID = ocspResponderID;
		this.producedAt = producedAt;
	}

	/**
	 * Wraps the given time text in a GeneralizedTime instead of taking a prebuilt one.
	 */
	public OcspIdentifier(
	 ru.ZalteVio.JCP.ASN.PKIXOCSP.ResponderID ocspResponderID,
	 String producedAt)
	{
		this.ocspResponderID = ocspResponderID;
		this.producedAt = new com.solnero.asn1j.runtime.Asn1GeneralizedTime(producedAt);
	}

	public void init()
	{
		ocspResponderID = null;
		producedAt = null;
	}

	public void decode(com.solnero.asn1j.runtime.Asn1BerDecodeBuffer b,
	 boolean explicit, int implicitLen)
	 throws com.solnero.asn1j.runtime.Asn1Exception, java.io.IOException
	{

		int dataLen = implicitLen;

		if (explicit)
			dataLen = matchTag(b, com.solnero.asn1j.runtime.Asn1Tag.SEQUENCE);

		init();

		com.solnero.asn1j.runtime.Asn1BerDecodeContext
		 begin = new com.solnero.asn1j.runtime.Asn1BerDecodeContext(b, dataLen);
		com.solnero.asn1j.runtime.IntHolder elemLen =
		 new com.solnero.asn1j.runtime.IntHolder();

		// An empty SEQUENCE has no responder and fails before any tag is peeked.
		if (begin.expired())
			throw new com.solnero.asn1j.runtime.Asn1MissingRequiredException(b);
		else {
			com.solnero.asn1j.runtime.Asn1Tag tbyte0 = b.peekTag();

			// context-specific [1] or [2]
			if (tbyte0.equals(
			 (short) 128, com.solnero.asn1j.runtime.Asn1Tag.CONS, 1) ||
			 tbyte0.equals(
			 (short) 128, com.solnero.asn1j.runtime.Asn1Tag.CONS, 2))
			{

				ocspResponderID = new ru.ZalteVio.JCP.ASN.PKIXOCSP.ResponderID();
				ocspResponderID.decode(b, true, elemLen.value);
			}
			else
				throw new com.solnero.asn1j.runtime.Asn1MissingRequiredException(b);
		}

		// Universal tag 24 is GeneralizedTime. Any other tag here means the required time is
		// missing.
		if (begin.matchElemTag(com.solnero.asn1j.runtime.Asn1Tag.UNIV,
		 com.solnero.asn1j.runtime.Asn1Tag.PRIM, 24, elemLen, false)) {
			producedAt = new com.solnero.asn1j.runtime.Asn1GeneralizedTime(true);
			producedAt.decode(b, true, elemLen.value);
		}
		else
			throw new com.solnero.asn1j.runtime.Asn1MissingRequiredException(b);

		// a further GeneralizedTime after the last element is out of order
		if (!begin.expired()) {
			// Only a second GeneralizedTime is treated as out of order; other trailing tags are
			// not inspected.
			com.solnero.asn1j.runtime.Asn1Tag n = b.peekTag();

			if (n.equals(
			 com.solnero.asn1j.runtime.Asn1Tag.UNIV, com.solnero.asn1j.runtime.Asn1Tag.PRIM, 24))
				throw new com.solnero.asn1j.runtime.Asn1SeqOrderException();
		}

	}

	public int encode(com.solnero.asn1j.runtime.Asn1BerEncodeBuffer b, boolean explicit)
	 throws com.solnero.asn1j.runtime.Asn1Exception
	{

		int dataLen = 0;

		// Neither field is null-checked, so both must be set, for example through one of the
		// two-argument constructors.
		dataLen += producedAt.encode(b, true);

		dataLen += ocspResponderID.encode(b, true);

		if (explicit)
			dataLen += b.encodeTagAndLength(com.solnero.asn1j.runtime.Asn1Tag.SEQUENCE, dataLen);

		return dataLen;
	}
}
