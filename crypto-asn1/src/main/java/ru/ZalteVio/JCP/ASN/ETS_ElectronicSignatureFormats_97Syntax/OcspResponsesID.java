/*
 * Maps a SEQUENCE of a required OCSP identifier and an optional hash of the response to and from
 * BER. decode clears both fields and requires the identifier as a SEQUENCE. It then takes the hash
 * only if more content follows and its tag is OCTET STRING or SEQUENCE. encode emits the hash when
 * set, then the identifier, then the optional header.
 */
package ru.ZalteVio.JCP.ASN.ETS_ElectronicSignatureFormats_97Syntax;

public class OcspResponsesID extends com.solnero.asn1j.runtime.Asn1Type {

	public OcspIdentifier ocspIdentifier;
	public ru.ZalteVio.JCP.ASN.PKIX1Explicit88.OtherHash ocspRepHash;

	public OcspResponsesID() {}

	public OcspResponsesID(
	 OcspIdentifier ocspIdentifier,
	 ru.ZalteVio.JCP.ASN.PKIX1Explicit88.OtherHash ocspRepHash)
	{
		this.ocspIdentifier = ocspIdentifier;
		this.ocspRepHash = ocspRepHash;
	}

	/**
	 * Leaves the hash null, which encode treats as absent.
	 */
	public OcspResponsesID(
	 OcspIdentifier ocspIdentifier)
	{
		this.ocspIdentifier = ocspIdentifier;
	}

	public void init()
	{
		ocspIdentifier = null;
		ocspRepHash = null;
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

		if (begin.matchElemTag(com.solnero.asn1j.runtime.Asn1Tag.UNIV,
		 com.solnero.asn1j.runtime.Asn1Tag.CONS, 16, elemLen, false)) {
			ocspIdentifier = new OcspIdentifier();
			ocspIdentifier.decode(b, true, elemLen.value);
		}
		else
			throw new com.solnero.asn1j.runtime.Asn1MissingRequiredException(b);

		// The hash is optional. An exhausted body, or a tag other than universal 4 or 16, leaves
		// it null without an error.
		if (!begin.expired()) {
			com.solnero.asn1j.runtime.Asn1Tag tbyte0 = b.peekTag();

			if (tbyte0.equals(
			 com.solnero.asn1j.runtime.Asn1Tag.UNIV, com.solnero.asn1j.runtime.Asn1Tag.PRIM, 4) ||
			 (tbyte0.equals(
			 com.solnero.asn1j.runtime.Asn1Tag.UNIV, com.solnero.asn1j.runtime.Asn1Tag.CONS, 16)))
			{

				ocspRepHash = new ru.ZalteVio.JCP.ASN.PKIX1Explicit88.OtherHash();
				ocspRepHash.decode(b, true, elemLen.value);
			}
		}

		// a further SEQUENCE after the last element is out of order
		if (!begin.expired()) {
			com.solnero.asn1j.runtime.Asn1Tag n = b.peekTag();

			if (n.equals(
			 com.solnero.asn1j.runtime.Asn1Tag.UNIV, com.solnero.asn1j.runtime.Asn1Tag.CONS, 16))
				throw new com.solnero.asn1j.runtime.Asn1SeqOrderException();
		}

	}

	public int encode(com.solnero.asn1j.runtime.Asn1BerEncodeBuffer b, boolean explicit)
	 throws com.solnero.asn1j.runtime.Asn1Exception
	{

		int dataLen = 0;

		// A null hash adds nothing. For example, an identifier encoding of 30 bytes gives 30, plus
		// the header bytes when explicit.
		if (ocspRepHash != null)
			dataLen += ocspRepHash.encode(b, true);

		// The identifier is required and is used unchecked.
		dataLen += ocspIdentifier.encode(b, true);

		if (explicit)
			dataLen += b.encodeTagAndLength(com.solnero.asn1j.runtime.Asn1Tag.SEQUENCE, dataLen);

		return dataLen;
	}
}
