/*
 * Maps a SEQUENCE of an organization text and a list of notice numbers to and from BER, and both
 * fields are required. decode clears the fields with init, checks the first element's tag against
 * three string types before handing it to DisplayText, and then requires a SEQUENCE for the
 * numbers. encode writes the numbers before the organization and adds the SEQUENCE header last,
 * once the content length is known.
 */
package ru.ZalteVio.JCP.ASN.ETS_ElectronicSignatureFormats_97Syntax;

public class NoticeReference extends com.solnero.asn1j.runtime.Asn1Type {

	public DisplayText organization;
	public NoticeReference_noticeNumbers noticeNumbers;

	public NoticeReference() {}

	public NoticeReference(
	 DisplayText organization,
	 NoticeReference_noticeNumbers noticeNumbers)
	{
		this.organization = organization;
		this.noticeNumbers = noticeNumbers;
	}

	public void init()
	{
		organization = null;
		noticeNumbers = null;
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

		// An empty body fails here, before any tag is peeked.
		if (begin.expired())
			throw new com.solnero.asn1j.runtime.Asn1MissingRequiredException(b);
		else {
			com.solnero.asn1j.runtime.Asn1Tag tbyte0 = b.peekTag();

			// Universal tags 12, 26 and 30 are UTF8String, VisibleString and BMPString. Any other
			// first tag makes the organization missing.
			if (tbyte0.equals(
			 com.solnero.asn1j.runtime.Asn1Tag.UNIV, com.solnero.asn1j.runtime.Asn1Tag.PRIM, 12) ||
			 tbyte0.equals(
			 com.solnero.asn1j.runtime.Asn1Tag.UNIV, com.solnero.asn1j.runtime.Asn1Tag.PRIM, 26) ||
			 tbyte0.equals(
			 com.solnero.asn1j.runtime.Asn1Tag.UNIV, com.solnero.asn1j.runtime.Asn1Tag.PRIM, 30))
			{

				organization = new DisplayText();
				organization.decode(b, true, elemLen.value);
			}
			else
				throw new com.solnero.asn1j.runtime.Asn1MissingRequiredException(b);
		}

		if (begin.matchElemTag(com.solnero.asn1j.runtime.Asn1Tag.UNIV,
		 com.solnero.asn1j.runtime.Asn1Tag.CONS, 16, elemLen, false)) {
			noticeNumbers = new NoticeReference_noticeNumbers();
			noticeNumbers.decode(b, true, elemLen.value);
		}
		else
			throw new com.solnero.asn1j.runtime.Asn1MissingRequiredException(b);

		// a further SEQUENCE after the last element is out of order
		if (!begin.expired()) {
			com.solnero.asn1j.runtime.Asn1Tag n = b.peekTag();

			// Only a SEQUENCE tag here is rejected; trailing content with another tag is left
			// unread by this method.
			if (n.equals(
			 com.solnero.asn1j.runtime.Asn1Tag.UNIV, com.solnero.asn1j.runtime.Asn1Tag.CONS, 16))
				throw new com.solnero.asn1j.runtime.Asn1SeqOrderException();
		}

	}

	public int encode(com.solnero.asn1j.runtime.Asn1BerEncodeBuffer b, boolean explicit)
	 throws com.solnero.asn1j.runtime.Asn1Exception
	{

		int dataLen = 0;

		// Both fields are dereferenced unchecked, so an object built with the no-argument
		// constructor must have both set before encode.
		dataLen += noticeNumbers.encode(b, true);

		dataLen += organization.encode(b, true);

		if (explicit)
			dataLen += b.encodeTagAndLength(com.solnero.asn1j.runtime.Asn1Tag.SEQUENCE, dataLen);

		return dataLen;
	}
}
