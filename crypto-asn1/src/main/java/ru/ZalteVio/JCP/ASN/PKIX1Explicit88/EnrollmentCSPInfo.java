/*
 * Holds a SEQUENCE of an INTEGER provType, a BMPString name and a BIT STRING signature, decoded
 * from and encoded to BER. The name must have a length from 1 to 32768. That rule is checked both
 * after decoding the name and before encoding it, and each time a failure throws
 * Asn1ConsVioException with the offending length. The String constructor wraps a Java string in
 * Asn1BMPString, so the bound is not checked until encode.
 */
package ru.ZalteVio.JCP.ASN.PKIX1Explicit88;

import com.solnero.asn1j.runtime.Asn1BMPString;
import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1BitString;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Integer;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;

public class EnrollmentCSPInfo extends Asn1Type {

	public Asn1Integer    provType;
	public Asn1BMPString    name;
	    // length limited to 1..32768
	public Asn1BitString    signature;

	public EnrollmentCSPInfo() {
	}
	public EnrollmentCSPInfo
	(Asn1Integer provType,
	 Asn1BMPString name,
	 Asn1BitString signature) {
		this.provType = provType;
		this.name = name;
		this.signature = signature;
	}
	public EnrollmentCSPInfo
	(long provType,
	 String name,
	 Asn1BitString signature) {
		this.provType = new Asn1Integer(provType);
		this.name = new Asn1BMPString(name);
		this.signature = signature;
	}
	public void init() {
		provType = null;
		name = null;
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

		if (explicit) {
			decodeLen = matchTag(buf, Asn1Tag.SEQUENCE);
		}
		else decodeLen = implicitLen;

		init();
		Asn1BerDecodeContext context = new Asn1BerDecodeContext(buf, decodeLen);

		if (! context.matchElemTag
			((short)0, (short)0, (int)2, vlen, false)) {
			throw new Asn1MissingRequiredException (buf);
		}
		provType = new Asn1Integer();
		provType.decode (buf, true, vlen.value);

		// Tag (0, 0, 30) is the universal BMPString.
		if (! context.matchElemTag
			((short)0, (short)0, (int)30, vlen, false)) {
			throw new Asn1MissingRequiredException (buf);
		}
		name = new Asn1BMPString();
		name.decode (buf, true, vlen.value);
		// The bound applies to the decoded name: a length of 0 or of 32769 stops decoding before
		// the signature is read.
		if (!(name.getLength() >= 1  &&  name.getLength() <= 32768)) {
			throw new Asn1ConsVioException
				("name.getLength()", name.getLength());
		}

		if (! context.matchElemTag
			((short)0, (short)0, (int)3, vlen, false)) {
			throw new Asn1MissingRequiredException (buf);
		}
		signature = new Asn1BitString();
		signature.decode (buf, true, vlen.value);
		// A repeat of any of the three element tags before the end is an order error. Unknown
		// trailing tags are left unread.
		if (context.expired()) return;
		t = buf.peekTag();
		if (t.equals((short)0, (short)0, (int)2)) {
			throw new Asn1SeqOrderException();
		}
		if (t.equals((short)0, (short)0, (int)30)) {
			throw new Asn1SeqOrderException();
		}
		if (t.equals((short)0, (short)0, (int)3)) {
			throw new Asn1SeqOrderException();
		}
	}

	public int encode
	(Asn1BerEncodeBuffer buf,
	 boolean explicit)
	throws Asn1Exception {
		int reverseOffset = 0;

		reverseOffset += signature.encode (buf, true);
		// This is the same 1..32768 rule as in decode. An object built with an empty string fails
		// here instead of producing a name the decoder would reject.
		if (name.getLength() >= 1  &&  name.getLength() <= 32768) {
		}
		else {
			throw new Asn1ConsVioException
				("name.getLength()", name.getLength());
		}
		reverseOffset += name.encode (buf, true);
		// provType goes last because the fields are emitted in reverse. With explicit true, the
		// SEQUENCE header then wraps the summed length.
		reverseOffset += provType.encode (buf, true);

		if (explicit) {
			reverseOffset += buf.encodeTagAndLength
				(Asn1Tag.SEQUENCE, reverseOffset);
		}

		return reverseOffset;
	}

}
