/*
 * Holds a SEQUENCE OF INTEGER as an array. decode reads explicit INTEGERs until the enclosing
 * length is used up, and encode writes them back by descending index so that the header can follow
 * the known content length.
 */
package ru.ZalteVio.JCP.ASN.ETS_ElectronicSignatureFormats_97Syntax;

public class NoticeReference_noticeNumbers extends com.solnero.asn1j.runtime.Asn1Type {

	public com.solnero.asn1j.runtime.Asn1Integer[] elements;

	public NoticeReference_noticeNumbers() {
		elements = null;
	}

	/**
	 * Slots start null, and each must be filled before encode, which calls every element.
	 */
	public NoticeReference_noticeNumbers(int size) {
		elements = new com.solnero.asn1j.runtime.Asn1Integer [size];
	}

	public NoticeReference_noticeNumbers
	 (com.solnero.asn1j.runtime.Asn1Integer[] elements) {
		this.elements = elements;
	}

	public void decode(com.solnero.asn1j.runtime.Asn1BerDecodeBuffer b,
	 boolean explicit, int implicitLen)
	 throws com.solnero.asn1j.runtime.Asn1Exception, java.io.IOException
	{

		int dataLen = implicitLen;

		if (explicit)
			dataLen = matchTag(b, com.solnero.asn1j.runtime.Asn1Tag.SEQUENCE);

		java.util.List list = new java.util.LinkedList();

		com.solnero.asn1j.runtime.Asn1BerDecodeContext
		 s = new com.solnero.asn1j.runtime.Asn1BerDecodeContext(b, dataLen);
		// No count limit is applied: an empty body yields a zero-length array, not null.
		while (!s.expired())
		{
			com.solnero.asn1j.runtime.Asn1Integer v = new com.solnero.asn1j.runtime.Asn1Integer();
			v.decode(b, true, 0);
			list.add(v);
		}
		elements = new com.solnero.asn1j.runtime.Asn1Integer[list.size()];
		list.toArray(elements);

	}


	public int encode(com.solnero.asn1j.runtime.Asn1BerEncodeBuffer b, boolean explicit)
	 throws com.solnero.asn1j.runtime.Asn1Exception
	{
		int dataLen = 0;

		// Index order is reversed here, as with the SEQUENCE fields; with three numbers, index 2
		// is encoded first and index 0 last.
		for (int i = elements.length - 1; i >= 0; i--) {
			dataLen += elements[i].encode(b, true);
		}
		if (explicit)
			dataLen += b.encodeTagAndLength(com.solnero.asn1j.runtime.Asn1Tag.SEQUENCE, dataLen);

		return dataLen;
	}
}
