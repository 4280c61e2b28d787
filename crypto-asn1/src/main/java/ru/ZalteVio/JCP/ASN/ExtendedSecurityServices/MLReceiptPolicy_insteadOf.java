/*
 * Holds a non-empty list of GeneralNames values carried under the context-specific constructed tag
 * [1] (TAG) instead of a universal SEQUENCE tag. decode gathers each inner GeneralNames until the
 * enclosing length runs out and then copies them into elements. encode writes them back under the
 * same tag. Both directions reject an empty list with Asn1ConsVioException.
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

public class MLReceiptPolicy_insteadOf extends Asn1Type {

	/**
	 * Class 128 and form 32 mean context-specific and constructed in ASN.1, so this is tag [1]
	 * with nested content.
	 */
	public static final Asn1Tag TAG = new Asn1Tag((short) 128, (short) 32, 1);

	public GeneralNames elements[];

	public MLReceiptPolicy_insteadOf() {
		this.elements = null;
	}

	public MLReceiptPolicy_insteadOf(int size) {
		this.elements = new GeneralNames[size];
	}

	public MLReceiptPolicy_insteadOf(GeneralNames[] elements) {
		this.elements = elements;
	}

	public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int implicitLen) throws Asn1Exception, IOException {

		// When explicit is false, the caller has already consumed the tag and passes the content
		// length in implicitLen.
		int explicitLen = (explicit) ? this.matchTag(buf, TAG) : implicitLen;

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

		// The count is checked only after the whole content has been read and elements assigned.
		if ((this.elements.length < 1)) {
			throw new Asn1ConsVioException((("elements")+(".length")), this.elements.length);
		}
	}

	public int encode(Asn1BerEncodeBuffer buf, boolean explicit) throws Asn1Exception {

		int bytesEncoded = 0;
		if ((this.elements.length < 1)) {
			throw new Asn1ConsVioException((("elements")+(".length")), this.elements.length);
		}

		// Elements go in last to first, so the buffer, which is filled from the back, keeps them
		// in array order.
		for (int i = this.elements.length - 1 ; i >= 0 ; i--) {
			bytesEncoded += this.elements[i].encode(buf, true);
		}
		return (explicit) ? (bytesEncoded + buf.encodeTagAndLength(TAG, bytesEncoded)) : bytesEncoded;
	}
}
