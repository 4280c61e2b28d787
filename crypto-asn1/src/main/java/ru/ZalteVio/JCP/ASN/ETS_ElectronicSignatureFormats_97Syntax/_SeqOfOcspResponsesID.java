/*
 * Wraps a SEQUENCE OF OcspResponsesID in an array and converts it to and from BER. decode gathers
 * elements until the content length runs out. encode writes them and then one SEQUENCE header
 * counting their bytes.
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
public class _SeqOfOcspResponsesID extends Asn1Type {
	/**
	 * Null until decode, a constructor or the caller sets it. encode needs every slot filled.
	 */
	public OcspResponsesID elements[];

	public _SeqOfOcspResponsesID() {
		this.elements = null;
	}

	public _SeqOfOcspResponsesID(int n) {
		this.elements = new OcspResponsesID[n];
	}

	public _SeqOfOcspResponsesID(OcspResponsesID val[]) {
		this.elements = val;
	}

	public void decode(Asn1BerDecodeBuffer _buf, boolean explicit, int len)
			throws Asn1Exception, IOException {
		if (explicit) {
			len = this.matchTag(_buf, Asn1Tag.SEQUENCE);
		}

		LinkedList _list = new LinkedList();
		// Decoding stops when len bytes are used. With len 0, the loop never runs and the array is
		// empty.
		Asn1BerDecodeContext _context = new Asn1BerDecodeContext(_buf, len);
		while (!_context.expired()) {
			OcspResponsesID _tmp = new OcspResponsesID();
			_tmp.decode(_buf, true, 0);
			_list.add(_tmp);
		}

		elements = new OcspResponsesID[_list.size()];
		_list.toArray(elements);
	}

	public int encode(Asn1BerEncodeBuffer _buf, boolean explicit)
			throws Asn1Exception {
		int _totallen = 0;

		// Iterates backwards and writes the header after the content, which keeps array order in
		// the output.
		for (int _i = elements.length - 1; _i >= 0; _i--) {
			_totallen += elements[_i].encode(_buf, true);
		}

		if (explicit) {
			_totallen += _buf.encodeTagAndLength(Asn1Tag.SEQUENCE, _totallen);
		}

		return _totallen;
	}
}
