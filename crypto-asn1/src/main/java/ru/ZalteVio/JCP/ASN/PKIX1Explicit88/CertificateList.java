/*
 * Maps a three-element ASN.1 SEQUENCE onto public fields: a certificate-list body, a signature
 * algorithm identifier and a BIT STRING signature. The class decodes this SEQUENCE from a BER
 * buffer and encodes it back. decode reads the elements strictly in that order and first clears
 * old values through init. encode writes them in reverse, so all three fields must be non-null
 * before encoding.
 */
package ru.ZalteVio.JCP.ASN.PKIX1Explicit88;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1BitString;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;

public class CertificateList extends Asn1Type {

	public TBSCertList		tbsCertList;
	public AlgorithmIdentifier	signatureAlgorithm;
	public Asn1BitString		signature;

	public CertificateList() {
	}
	public CertificateList
	(TBSCertList tbsCertList,
	 AlgorithmIdentifier signatureAlgorithm,
	 Asn1BitString signature) {
		this.tbsCertList = tbsCertList;
		this.signatureAlgorithm = signatureAlgorithm;
		this.signature = signature;
	}
	public void init() {
		tbsCertList = null;
		signatureAlgorithm = null;
		signature = null;
	}

	public void decode
	(Asn1BerDecodeBuffer buf,
	 boolean explicit,
	 int implicitLen)
	throws Asn1Exception, IOException {
		int decodeLen;
		Asn1Tag t;
		IntHolder vlen = new IntHolder();

		// When explicit, the outer SEQUENCE tag is consumed here and its length bounds the
		// context. Otherwise the caller has already read the tag and passes the content length as
		// implicitLen.
		if (explicit) {
			decodeLen = matchTag(buf, Asn1Tag.SEQUENCE);
		}
		else decodeLen = implicitLen;

		init();
		Asn1BerDecodeContext context = new Asn1BerDecodeContext(buf, decodeLen);

		// Tag (0, 0x20, 16) is a universal constructed SEQUENCE. The body and the algorithm
		// identifier both carry it, so only their position tells them apart.
		if (! context.matchElemTag
			((short)0, (short)0x20, (int)16, vlen, false)) {
			throw new Asn1MissingRequiredException (buf);
		}
		tbsCertList = new TBSCertList();
		tbsCertList.decode (buf, true, vlen.value);

		if (! context.matchElemTag
			((short)0, (short)0x20, (int)16, vlen, false)) {
			throw new Asn1MissingRequiredException (buf);
		}
		signatureAlgorithm = new AlgorithmIdentifier();
		signatureAlgorithm.decode (buf, true, vlen.value);

		if (! context.matchElemTag
			((short)0, (short)0x0, (int)3, vlen, false)) {
			throw new Asn1MissingRequiredException (buf);
		}
		signature = new Asn1BitString();
		signature.decode (buf, true, vlen.value);
		// If bytes remain, a leftover SEQUENCE or BIT STRING means a repeated or misplaced element
		// and raises a sequence-order error. Any other trailing tag is left unread.
		if (context.expired()) return;
		t = buf.peekTag();
		if (t.equals((short)0, (short)0x20, (int)16)) {
			throw new Asn1SeqOrderException();
		}
		if (t.equals((short)0, (short)0x0, (int)3)) {
			throw new Asn1SeqOrderException();
		}
	}

	public int encode
	(Asn1BerEncodeBuffer buf,
	 boolean explicit)
	throws Asn1Exception {
		int reverseOffset = 0;

		// The fields go last to first because the SEQUENCE header below needs the summed content
		// length. The buffer is therefore filled from the end, and the output still reads body,
		// algorithm, signature.
		reverseOffset += signature.encode (buf, true);
		reverseOffset += signatureAlgorithm.encode (buf, true);
		reverseOffset += tbsCertList.encode (buf, true);

		if (explicit) {
			reverseOffset += buf.encodeTagAndLength
				(Asn1Tag.SEQUENCE, reverseOffset);
		}

		return reverseOffset;
	}

}
