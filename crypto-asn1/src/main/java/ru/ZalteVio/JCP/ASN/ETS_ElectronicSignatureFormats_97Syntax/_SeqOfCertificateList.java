/*
 * Keeps a SEQUENCE OF CertificateList as an array and moves it between that array and BER. decode
 * collects elements until the bounded content is used up, and encode writes them back under a
 * single SEQUENCE header.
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

import ru.ZalteVio.JCP.ASN.PKIX1Explicit88.CertificateList;

@SuppressWarnings("serial")
public class _SeqOfCertificateList extends Asn1Type {
	/**
	 * Left null by the no-argument constructor. The int constructor gives empty slots that must be
	 * filled before encode.
	 */
	public CertificateList elements[];

	public _SeqOfCertificateList() {
		this.elements = null;
	}

	public _SeqOfCertificateList(int n) {
		this.elements = new CertificateList[n];
	}

	/**
	 * Keeps the caller's array itself, so later changes to it show here.
	 */
	public _SeqOfCertificateList(CertificateList val[]) {
		this.elements = val;
	}

	public void decode(Asn1BerDecodeBuffer _buf, boolean explicit, int len)
			throws Asn1Exception, IOException {
		if (explicit) {
			len = this.matchTag(_buf, Asn1Tag.SEQUENCE);
		}

		LinkedList _list = new LinkedList();
		// The context stops the loop once len bytes are consumed. Each element reads its own tag
		// and length.
		Asn1BerDecodeContext _context = new Asn1BerDecodeContext(_buf, len);
		while (!_context.expired()) {
			CertificateList _tmp = new CertificateList();
			_tmp.decode(_buf, true, 0);
			_list.add(_tmp);
		}

		elements = new CertificateList[_list.size()];
		_list.toArray(elements);
	}

	public int encode(Asn1BerEncodeBuffer _buf, boolean explicit)
			throws Asn1Exception {
		int _totallen = 0;

		// The reverse loop and the header written afterwards suit a buffer filled from the end,
		// keeping array order.
		for (int _i = elements.length - 1; _i >= 0; _i--) {
			_totallen += elements[_i].encode(_buf, true);
		}

		if (explicit) {
			_totallen += _buf.encodeTagAndLength(Asn1Tag.SEQUENCE, _totallen);
		}

		return _totallen;
	}
}
