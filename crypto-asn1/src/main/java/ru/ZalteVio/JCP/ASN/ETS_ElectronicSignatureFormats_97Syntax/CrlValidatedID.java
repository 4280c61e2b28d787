/*
 * Maps a two-field SEQUENCE to and from BER. The first field is a required hash, which may arrive
 * as an OCTET STRING or as a SEQUENCE, and the second is an optional CRL identifier SEQUENCE.
 * decode reads the fields in order, after init has cleared both. encode writes them from last to
 * first, so the SEQUENCE header, which needs the total content length, comes after the contents.
 */
package ru.ZalteVio.JCP.ASN.ETS_ElectronicSignatureFormats_97Syntax;

public class CrlValidatedID extends com.solnero.asn1j.runtime.Asn1Type {

	/**
	 * Required field: encode dereferences it without a null check, so it must be set before
	 * encoding.
	 */
	public ru.ZalteVio.JCP.ASN.PKIX1Explicit88.OtherHash crlHash;
	/**
	 * Optional field: it stays null when absent, and encode then skips it.
	 */
	public CrlIdentifier crlIdentifier;

	public CrlValidatedID() {}

	public CrlValidatedID(
	 ru.ZalteVio.JCP.ASN.PKIX1Explicit88.OtherHash crlHash,
	 CrlIdentifier crlIdentifier)
	{
		this.crlHash = crlHash;
		this.crlIdentifier = crlIdentifier;
	}

	/**
	 * Builds a value without the optional identifier, which stays null.
	 */
	public CrlValidatedID(
	 ru.ZalteVio.JCP.ASN.PKIX1Explicit88.OtherHash crlHash)
	{
		this.crlHash = crlHash;
	}

	public void init()
	{
		crlHash = null;
		crlIdentifier = null;
	}

	public void decode(com.solnero.asn1j.runtime.Asn1BerDecodeBuffer b,
	 boolean explicit, int implicitLen)
	 throws com.solnero.asn1j.runtime.Asn1Exception, java.io.IOException
	{

		int dataLen = implicitLen;

		if (explicit)
			dataLen = matchTag(b, com.solnero.asn1j.runtime.Asn1Tag.SEQUENCE);

		// Clearing here means an identifier from an earlier decode on the same object cannot
		// survive when the new input omits it.
		init();

		com.solnero.asn1j.runtime.Asn1BerDecodeContext
		 begin = new com.solnero.asn1j.runtime.Asn1BerDecodeContext(b, dataLen);
		com.solnero.asn1j.runtime.IntHolder elemLen =
		 new com.solnero.asn1j.runtime.IntHolder();

		if (begin.expired())
			throw new com.solnero.asn1j.runtime.Asn1MissingRequiredException(b);
		else {
			com.solnero.asn1j.runtime.Asn1Tag tbyte0 = b.peekTag();

			// Universal tag 4 is OCTET STRING and universal tag 16 is SEQUENCE. Either form is
			// accepted for the hash, and any other tag is reported as a missing required field.
			if (tbyte0.equals(
			 com.solnero.asn1j.runtime.Asn1Tag.UNIV, com.solnero.asn1j.runtime.Asn1Tag.PRIM, 4) ||
			 tbyte0.equals(
			 com.solnero.asn1j.runtime.Asn1Tag.UNIV, com.solnero.asn1j.runtime.Asn1Tag.CONS, 16))
			{

				crlHash = new ru.ZalteVio.JCP.ASN.PKIX1Explicit88.OtherHash();
				crlHash.decode(b, true, elemLen.value);
			}
			else
				throw new com.solnero.asn1j.runtime.Asn1MissingRequiredException(b);
		}

		if (begin.matchElemTag(com.solnero.asn1j.runtime.Asn1Tag.UNIV,
		 com.solnero.asn1j.runtime.Asn1Tag.CONS, 16, elemLen, false)) {
			crlIdentifier = new CrlIdentifier();
			crlIdentifier.decode(b, true, elemLen.value);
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

		// Only a present identifier adds bytes. With it null, the result is the hash encoding plus
		// the header when explicit.
		if (crlIdentifier != null)
			dataLen += crlIdentifier.encode(b, true);

		dataLen += crlHash.encode(b, true);

		if (explicit)
			dataLen += b.encodeTagAndLength(com.solnero.asn1j.runtime.Asn1Tag.SEQUENCE, dataLen);

		return dataLen;
	}
}
