/*
 * Pairs an object identifier with an open-type value and maps the SEQUENCE to and from BER. decode
 * clears both fields and requires a universal OBJECT IDENTIFIER first. It then takes the single
 * element that follows as open-type content without checking its tag. encode writes the open
 * value, then the identifier, then the optional header.
 */
package ru.ZalteVio.JCP.ASN.ETS_ElectronicSignatureFormats_97Syntax;

public class OtherRevRefs extends com.solnero.asn1j.runtime.Asn1Type {

	public com.solnero.asn1j.runtime.Asn1ObjectIdentifier otherRevRefType;
	public com.solnero.asn1j.runtime.Asn1OpenType otherRevRefs;

	public OtherRevRefs() {}

	public OtherRevRefs(
	 com.solnero.asn1j.runtime.Asn1ObjectIdentifier otherRevRefType,
	 com.solnero.asn1j.runtime.Asn1OpenType otherRevRefs)
	{
		this.otherRevRefType = otherRevRefType;
		this.otherRevRefs = otherRevRefs;
	}

	/**
	 * Builds the identifier from the given int array instead of taking a prebuilt object.
	 */
	public OtherRevRefs(
	 int[] otherRevRefType,
	 com.solnero.asn1j.runtime.Asn1OpenType otherRevRefs)
	{
		this.otherRevRefType = new com.solnero.asn1j.runtime.Asn1ObjectIdentifier(otherRevRefType);
		this.otherRevRefs = otherRevRefs;
	}

	public void init()
	{
		otherRevRefType = null;
		otherRevRefs = null;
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

		// Universal tag 6 is OBJECT IDENTIFIER; its absence aborts the decode.
		if (begin.matchElemTag(com.solnero.asn1j.runtime.Asn1Tag.UNIV,
		 com.solnero.asn1j.runtime.Asn1Tag.PRIM, 6, elemLen, false)) {
			otherRevRefType = new com.solnero.asn1j.runtime.Asn1ObjectIdentifier();
			otherRevRefType.decode(b, true, elemLen.value);
		}
		else
			throw new com.solnero.asn1j.runtime.Asn1MissingRequiredException(b);

		// Any remaining content is taken as the open value whatever its tag. An exhausted body
		// means the required value is missing.
		if (!begin.expired()) {
			otherRevRefs = new com.solnero.asn1j.runtime.Asn1OpenType();
			otherRevRefs.decode(b, true, 0);
		}
		else
			throw new com.solnero.asn1j.runtime.Asn1MissingRequiredException(b);

		// a further OBJECT IDENTIFIER after the last element is out of order
		if (!begin.expired()) {
			com.solnero.asn1j.runtime.Asn1Tag n = b.peekTag();

			if (n.equals(
			 com.solnero.asn1j.runtime.Asn1Tag.UNIV, com.solnero.asn1j.runtime.Asn1Tag.PRIM, 6))
				throw new com.solnero.asn1j.runtime.Asn1SeqOrderException();
		}

	}

	public int encode(com.solnero.asn1j.runtime.Asn1BerEncodeBuffer b, boolean explicit)
	 throws com.solnero.asn1j.runtime.Asn1Exception
	{

		int dataLen = 0;

		// Both fields are dereferenced unchecked and must be set before encoding.
		dataLen += otherRevRefs.encode(b, true);

		dataLen += otherRevRefType.encode(b, true);

		if (explicit)
			dataLen += b.encodeTagAndLength(com.solnero.asn1j.runtime.Asn1Tag.SEQUENCE, dataLen);

		return dataLen;
	}
}
