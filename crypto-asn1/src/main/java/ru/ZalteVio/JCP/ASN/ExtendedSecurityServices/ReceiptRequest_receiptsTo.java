/*
 * Holds the GeneralNames list a receipt request names as recipients, as a universal SEQUENCE OF
 * that must have 1 to 16 entries. decode collects entries until the enclosing length is used up
 * and then enforces the bound. encode enforces the bound first and then writes the entries back.
 * An out-of-range count raises Asn1ConsVioException carrying the actual count.
 */
package ru.ZalteVio.JCP.ASN.ExtendedSecurityServices;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.util.LinkedList;

import ru.ZalteVio.JCP.ASN.CertificateExtensions.GeneralNames;

public class ReceiptRequest_receiptsTo extends Asn1Type {

	public GeneralNames elements[];

	public ReceiptRequest_receiptsTo() {
		this.elements = null;
	}

	public ReceiptRequest_receiptsTo(int size) {
		this.elements = new GeneralNames[size];
	}

	public ReceiptRequest_receiptsTo(GeneralNames[] elements) {
		this.elements = elements;
	}

	public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int implicitLen) throws Asn1Exception, IOException {

		int explicitLen = (explicit) ? this.matchTag(buf, Asn1Tag.SEQUENCE) : implicitLen;

		LinkedList _list = new LinkedList();
		Asn1BerDecodeContext _context = new Asn1BerDecodeContext(buf, explicitLen);

		while (!_context.expired()) {
			GeneralNames tmpelem = new GeneralNames();
			// Each entry reads its own tag and length, so 0 is passed as the implicit length.
			tmpelem.decode(buf, true, 0);
			_list.add(tmpelem);
		}

		this.elements = new GeneralNames[_list.size()];
		_list.toArray(this.elements);

		// For example, 17 entries are all decoded first and then rejected together, and elements
		// is left holding the 17-entry array.
		if ((this.elements.length < 1) || (this.elements.length > 16)) {
			throw new Asn1ConsVioException((("elements")+(".length")), this.elements.length);
		}
	}

	public int encode(Asn1BerEncodeBuffer buf, boolean explicit) throws Asn1Exception {

		int bytesEncoded = 0;
		if ((this.elements.length < 1) || (this.elements.length > 16)) {
			throw new Asn1ConsVioException((("elements")+(".length")), this.elements.length);
		}

		// Last to first, so the buffer, filled from the back, keeps array order.
		for (int i = this.elements.length - 1 ; i >= 0 ; i--) {
			bytesEncoded += this.elements[i].encode(buf, true);
		}
		return (explicit) ? (bytesEncoded + buf.encodeTagAndLength(Asn1Tag.SEQUENCE, bytesEncoded)) : bytesEncoded;
	}
}
