/*
 * Holds a SEQUENCE OF address elements bounded to between one and six entries. decode reads
 * elements until the enclosing length is consumed and only then checks the count. encode checks
 * the count before writing anything, then emits the elements from last to first and the header
 * after them.
 */
package ru.ZalteVio.JCP.ASN.ETS_ElectronicSignatureFormats_97Syntax;

public class PostalAddress extends com.solnero.asn1j.runtime.Asn1Type {

	public PostalAddress_element[] elements;

	public PostalAddress() {
		elements = null;
	}

	/**
	 * Slots start null, and each must be filled before encode.
	 */
	public PostalAddress(int size) {
		elements = new PostalAddress_element [size];
	}

	public PostalAddress(PostalAddress_element[] elements) {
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
		while (!s.expired())
		{
			PostalAddress_element v = new PostalAddress_element();
			v.decode(b, true, 0);
			list.add(v);
		}
		elements = new PostalAddress_element[list.size()];
		list.toArray(elements);
		// The bound is checked after reading. For example, seven elements are all decoded before
		// Asn1ConsVioException reports length 7, and an empty body fails with length 0.
		if ((elements.length < 1) || (elements.length > 6))
			throw new com.solnero.asn1j.runtime.Asn1ConsVioException
			 ("elements.length", elements.length);

	}


	public int encode(com.solnero.asn1j.runtime.Asn1BerEncodeBuffer b, boolean explicit)
	 throws com.solnero.asn1j.runtime.Asn1Exception
	{
		int dataLen = 0;

		// Checking first means an out-of-range array throws before this method writes any bytes to
		// the buffer.
		if ((elements.length < 1) || (elements.length > 6))
			throw new com.solnero.asn1j.runtime.Asn1ConsVioException
			 ("elements.length", elements.length);
		for (int i = elements.length - 1; i >= 0; i--) {
			dataLen += elements[i].encode(b, true);
		}
		if (explicit)
			dataLen += b.encodeTagAndLength(com.solnero.asn1j.runtime.Asn1Tag.SEQUENCE, dataLen);

		return dataLen;
	}
}
