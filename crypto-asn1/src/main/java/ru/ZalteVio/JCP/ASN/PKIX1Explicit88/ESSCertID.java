/*
 * Models a SEQUENCE of an OCTET STRING certificate hash followed by an optional IssuerSerial
 * SEQUENCE, with BER decode and encode. The byte-array constructors wrap the raw hash in a
 * CertHash. The single-argument forms leave issuerSerial null, so encode omits it.
 */
package ru.ZalteVio.JCP.ASN.PKIX1Explicit88;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;

public class ESSCertID extends Asn1Type {

	public CertHash    certHash;
	public IssuerSerial    issuerSerial;

	public ESSCertID() {
	}

	public ESSCertID
	(CertHash certHash,
	 IssuerSerial issuerSerial) {
		this.certHash = certHash;
		this.issuerSerial = issuerSerial;
	}

	public ESSCertID
	(CertHash certHash) {
		this.certHash = certHash;
	}

	public ESSCertID
	(byte[] hashBytes,
	 IssuerSerial issuerSerial) {
		certHash = new CertHash(hashBytes);
		this.issuerSerial = issuerSerial;
	}

	public ESSCertID
	(byte[] hashBytes) {
		certHash = new CertHash(hashBytes);
	}

	public void init() {
		certHash = null;
		issuerSerial = null;
	}

	public void decode
	(Asn1BerDecodeBuffer buf,
	 boolean explicit,
	 int implicitLen)
	throws Asn1Exception, IOException {
		int decodeLen;
		Asn1Tag t;
		IntHolder vlen = new IntHolder();

		if (explicit) {
			decodeLen = matchTag(buf, Asn1Tag.SEQUENCE);
		}
		else decodeLen = implicitLen;

		init();
		Asn1BerDecodeContext context = new Asn1BerDecodeContext(buf, decodeLen);

		// Tag (0, 0, 4) is the universal OCTET STRING. The hash is required and must come first.
		if (! context.matchElemTag
			((short)0, (short)0, (int)4, vlen, false)) {
			throw new Asn1MissingRequiredException (buf);
		}
		certHash = new CertHash();
		certHash.decode (buf, true, vlen.value);

		// If the next element is not a SEQUENCE, the match fails and issuerSerial stays null. The
		// trailing check below then decides whether what remains is acceptable.
		if (context.matchElemTag
			((short)0, (short)0x20, (int)16, vlen, false)) {
			issuerSerial = new IssuerSerial();
			issuerSerial.decode (buf, true, vlen.value);
		}
		// A second hash or a second IssuerSerial inside the bounds is treated as an order error.
		if (context.expired()) return;
		t = buf.peekTag();
		if (t.equals((short)0, (short)0, (int)4)) {
			throw new Asn1SeqOrderException();
		}
		if (t.equals((short)0, (short)0x20, (int)16)) {
			throw new Asn1SeqOrderException();
		}
	}

	public int encode
	(Asn1BerEncodeBuffer buf,
	 boolean explicit)
	throws Asn1Exception {
		int reverseOffset = 0;

		// Only the optional issuerSerial is null-checked, so certHash must be set before encoding.
		if (issuerSerial != null) {
			reverseOffset += issuerSerial.encode (buf, true);
		}
		reverseOffset += certHash.encode (buf, true);

		if (explicit) {
			reverseOffset += buf.encodeTagAndLength
				(Asn1Tag.SEQUENCE, reverseOffset);
		}

		return reverseOffset;
	}

}
