/*
 * Plain SEQUENCE OF GeneralNames with no size limit. decode reads entries until the enclosing
 * length is used up, so empty content yields a zero-length array. encode writes entries last to
 * first and adds the SEQUENCE header only when explicit is true.
 */
package ru.ZalteVio.JCP.ASN.ExtendedSecurityServices;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.util.LinkedList;

import ru.ZalteVio.JCP.ASN.CertificateExtensions.GeneralNames;

public class _SeqOfGeneralNames extends Asn1Type {

	public GeneralNames elements[];

	public _SeqOfGeneralNames() {
		this.elements = null;
	}

	public _SeqOfGeneralNames(int size) {
		this.elements = new GeneralNames[size];
	}

	public _SeqOfGeneralNames(GeneralNames[] elements) {
		this.elements = elements;
	}

	public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int implicitLen) throws Asn1Exception, IOException {

		int explicitLen = (explicit) ? this.matchTag(buf, Asn1Tag.SEQUENCE) : implicitLen;

		LinkedList _list = new LinkedList();
		Asn1BerDecodeContext _context = new Asn1BerDecodeContext(buf, explicitLen);

		while (!_context.expired()) {
			GeneralNames tmpelem = new GeneralNames();
			// Each entry is explicitly tagged, so no implicit length is needed.
			tmpelem.decode(buf, true, 0);
			_list.add(tmpelem);
		}

		// The list is copied into a right-sized array, because the count is known only after the
		// loop.
		this.elements = new GeneralNames[_list.size()];
		_list.toArray(this.elements);
	}

	public int encode(Asn1BerEncodeBuffer buf, boolean explicit) throws Asn1Exception {

		int bytesEncoded = 0;
		// Requires elements to be non-null. An empty array encodes as zero content bytes, which
		// gives a bare SEQUENCE header when explicit is true.
		for (int i = this.elements.length - 1 ; i >= 0 ; i--) {
			bytesEncoded += this.elements[i].encode(buf, true);
		}
		return (explicit) ? (bytesEncoded + buf.encodeTagAndLength(Asn1Tag.SEQUENCE, bytesEncoded)) : bytesEncoded;
	}
}
