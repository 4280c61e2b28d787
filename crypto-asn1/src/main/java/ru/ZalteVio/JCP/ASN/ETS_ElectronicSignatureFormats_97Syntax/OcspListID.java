/*
 * Wraps a single required SEQUENCE of response identifiers and delegates the list itself to
 * _SeqOfOcspResponsesID. decode clears the field and fails unless the body opens with a universal
 * SEQUENCE tag. encode writes that list and, when explicit, a SEQUENCE header whose length is the
 * list's encoded size.
 */
package ru.ZalteVio.JCP.ASN.ETS_ElectronicSignatureFormats_97Syntax;

public class OcspListID extends com.solnero.asn1j.runtime.Asn1Type {

	public _SeqOfOcspResponsesID ocspResponses;

	public OcspListID() {}

	public OcspListID(_SeqOfOcspResponsesID ocspResponses) {
		this.ocspResponses = ocspResponses;
	}

	public void init()
	{
		ocspResponses = null;
	}

	public void decode(com.solnero.asn1j.runtime.Asn1BerDecodeBuffer b,
	 boolean explicit, int implicitLen)
	 throws com.solnero.asn1j.runtime.Asn1Exception, java.io.IOException
	{

		int dataLen = implicitLen;

		if (explicit)
			dataLen = matchTag(b, com.solnero.asn1j.runtime.Asn1Tag.SEQUENCE);

		// Resetting first means that a failed match below leaves the field null rather than
		// holding an earlier result.
		init();

		com.solnero.asn1j.runtime.Asn1BerDecodeContext
		 begin = new com.solnero.asn1j.runtime.Asn1BerDecodeContext(b, dataLen);
		com.solnero.asn1j.runtime.IntHolder elemLen =
		 new com.solnero.asn1j.runtime.IntHolder();

		// Universal tag 16 is SEQUENCE; any other first element is reported as missing.
		if (begin.matchElemTag(com.solnero.asn1j.runtime.Asn1Tag.UNIV,
		 com.solnero.asn1j.runtime.Asn1Tag.CONS, 16, elemLen, false)) {
			ocspResponses = new _SeqOfOcspResponsesID();
			ocspResponses.decode(b, true, elemLen.value);
		}
		else
			throw new com.solnero.asn1j.runtime.Asn1MissingRequiredException(b);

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

		// ocspResponses is used unchecked, so an object from the no-argument constructor cannot be
		// encoded until it is set.
		dataLen += ocspResponses.encode(b, true);

		if (explicit)
			dataLen += b.encodeTagAndLength(com.solnero.asn1j.runtime.Asn1Tag.SEQUENCE, dataLen);

		return dataLen;
	}
}
