/*
 * Models a SEQUENCE of an optional hash AlgorithmIdentifier, a required OCTET STRING hash and an
 * optional IssuerSerial, read from and written to BER. Both optional parts use the SEQUENCE tag,
 * so decode tells them apart only by whether they come before or after the hash. Constructors
 * given only a hash leave both optional fields null, and encode skips null optionals.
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

public class ESSCertIDv2 extends Asn1Type {

	public AlgorithmIdentifier    hashAlgorithm;
	public CertHash    certHash;
	public IssuerSerial    issuerSerial;

	public ESSCertIDv2() {
	}

	public ESSCertIDv2
	(AlgorithmIdentifier hashAlgorithm,
	 CertHash certHash,
	 IssuerSerial issuerSerial) {
		this.hashAlgorithm = hashAlgorithm;
		this.certHash = certHash;
		this.issuerSerial = issuerSerial;
	}

	public ESSCertIDv2
	(CertHash certHash) {
		this.certHash = certHash;
	}

	public ESSCertIDv2
	(AlgorithmIdentifier hashAlgorithm,
	 byte[] hashBytes, IssuerSerial issuerSerial) {
		this.hashAlgorithm = hashAlgorithm;
		certHash = new CertHash(hashBytes);
		this.issuerSerial = issuerSerial;
	}

	public ESSCertIDv2
	(byte[] hashBytes) {
		certHash = new CertHash(hashBytes);
	}

	public void init() {
		hashAlgorithm = null;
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

		// A SEQUENCE before the hash becomes hashAlgorithm. If the input starts with the OCTET
		// STRING instead, this match fails and hashAlgorithm stays null.
		if (context.matchElemTag
			((short)0, (short)0x20, (int)16, vlen, false)) {
			hashAlgorithm = new AlgorithmIdentifier();
			hashAlgorithm.decode (buf, true, vlen.value);
		}

		if (! context.matchElemTag
			((short)0, (short)0, (int)4, vlen, false)) {
			throw new Asn1MissingRequiredException (buf);
		}
		certHash = new CertHash();
		certHash.decode (buf, true, vlen.value);

		// A SEQUENCE after the hash is taken as issuerSerial, never as hashAlgorithm. For example,
		// the input OCTET STRING then SEQUENCE yields a null hashAlgorithm and a set issuerSerial.
		if (context.matchElemTag
			((short)0, (short)0x20, (int)16, vlen, false)) {
			issuerSerial = new IssuerSerial();
			issuerSerial.decode (buf, true, vlen.value);
		}
		// A further SEQUENCE or OCTET STRING still bounded by the length raises a sequence-order
		// error.
		if (context.expired()) return;
		t = buf.peekTag();
		if (t.equals((short)0, (short)0x20, (int)16)) {
			throw new Asn1SeqOrderException();
		}
		if (t.equals((short)0, (short)0, (int)4)) {
			throw new Asn1SeqOrderException();
		}
	}

	public int encode
	(Asn1BerEncodeBuffer buf,
	 boolean explicit)
	throws Asn1Exception {
		int reverseOffset = 0;

		// The fields are written in reverse: issuerSerial, certHash, then hashAlgorithm. The
		// finished bytes therefore run algorithm, hash, serial.
		if (issuerSerial != null) {
			reverseOffset += issuerSerial.encode (buf, true);
		}
		reverseOffset += certHash.encode (buf, true);
		if (hashAlgorithm != null) {
			reverseOffset += hashAlgorithm.encode (buf, true);
		}

		if (explicit) {
			reverseOffset += buf.encodeTagAndLength
				(Asn1Tag.SEQUENCE, reverseOffset);
		}

		return reverseOffset;
	}

}
