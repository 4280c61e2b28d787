/*
 * Represents a SEQUENCE OF CrlValidatedID as an array and converts it to and from BER. decode
 * reads elements until the bounded content ends. encode writes them followed by one SEQUENCE
 * header sized from their total.
 */
package ru.ZalteVio.JCP.ASN.ETS_ElectronicSignatureFormats_97Syntax;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.util.LinkedList;

@SuppressWarnings("serial")
public class _SeqOfCrlValidatedID extends Asn1Type {
	/**
	 * Must be non-null, with every slot set, before encode.
	 */
	public CrlValidatedID elements[];

	public _SeqOfCrlValidatedID() {
		this.elements = null;
	}

	public _SeqOfCrlValidatedID(int n) {
		this.elements = new CrlValidatedID[n];
	}

	public _SeqOfCrlValidatedID(CrlValidatedID val[]) {
		this.elements = val;
	}

	public void decode(Asn1BerDecodeBuffer _buf, boolean explicit, int len)
			throws Asn1Exception, IOException {
		if (explicit) {
			// The header's length replaces len when explicit is true. Empty content yields a
			// zero-length array.
			len = this.matchTag(_buf, Asn1Tag.SEQUENCE);
		}

		LinkedList _list = new LinkedList();
		Asn1BerDecodeContext _context = new Asn1BerDecodeContext(_buf, len);
		while (!_context.expired()) {
			CrlValidatedID _tmp = new CrlValidatedID();
			_tmp.decode(_buf, true, 0);
			_list.add(_tmp);
		}

		elements = new CrlValidatedID[_list.size()];
		_list.toArray(elements);
	}

	public int encode(Asn1BerEncodeBuffer _buf, boolean explicit)
			throws Asn1Exception {
		int _totallen = 0;

		// Written last to first, since the buffer grows from its end, so the output keeps array
		// order.
		for (int _i = elements.length - 1; _i >= 0; _i--) {
			_totallen += elements[_i].encode(_buf, true);
		}

		if (explicit) {
			_totallen += _buf.encodeTagAndLength(Asn1Tag.SEQUENCE, _totallen);
		}

		return _totallen;
	}
}
