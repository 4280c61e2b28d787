/*
 * Holds a SEQUENCE OF BasicOCSPResponse as an array and converts it to and from BER. decode reads
 * elements until the content length is used up, and encode writes them under one SEQUENCE header.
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

import ru.ZalteVio.JCP.ASN.PKIXOCSP.BasicOCSPResponse;

@SuppressWarnings("serial")
public class _SeqOfBasicOCSPResponse extends Asn1Type {
	/**
	 * Null after the no-argument constructor. encode needs it non-null with no null slots.
	 */
	public BasicOCSPResponse elements[];

	public _SeqOfBasicOCSPResponse() {
		this.elements = null;
	}

	public _SeqOfBasicOCSPResponse(int n) {
		this.elements = new BasicOCSPResponse[n];
	}

	public _SeqOfBasicOCSPResponse(BasicOCSPResponse val[]) {
		this.elements = val;
	}

	public void decode(Asn1BerDecodeBuffer _buf, boolean explicit, int len)
			throws Asn1Exception, IOException {
		if (explicit) {
			// With explicit true, len comes from the SEQUENCE header. Otherwise the caller's len
			// bounds the content, and a zero length gives an empty array.
			len = this.matchTag(_buf, Asn1Tag.SEQUENCE);
		}

		LinkedList _list = new LinkedList();
		Asn1BerDecodeContext _context = new Asn1BerDecodeContext(_buf, len);
		while (!_context.expired()) {
			BasicOCSPResponse _tmp = new BasicOCSPResponse();
			_tmp.decode(_buf, true, 0);
			_list.add(_tmp);
		}

		elements = new BasicOCSPResponse[_list.size()];
		_list.toArray(elements);
	}

	public int encode(Asn1BerEncodeBuffer _buf, boolean explicit)
			throws Asn1Exception {
		int _totallen = 0;

		// Elements are written from last to first, with the header after them. The buffer is built
		// from its end, so the elements still appear in array order.
		for (int _i = elements.length - 1; _i >= 0; _i--) {
			_totallen += elements[_i].encode(_buf, true);
		}

		if (explicit) {
			_totallen += _buf.encodeTagAndLength(Asn1Tag.SEQUENCE, _totallen);
		}

		return _totallen;
	}
}
