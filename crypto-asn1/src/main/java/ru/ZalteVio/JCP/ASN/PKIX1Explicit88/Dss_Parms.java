/*
 * Represents a SEQUENCE of exactly three big INTEGERs p, q and g, read from and written to BER.
 * decode takes them in that fixed order and requires each one. encode writes them in reverse call
 * order so the result matches the decoded order.
 */
package ru.ZalteVio.JCP.ASN.PKIX1Explicit88;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1BigInteger;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;

public class Dss_Parms extends Asn1Type {

	public Asn1BigInteger    p;
	public Asn1BigInteger    q;
	public Asn1BigInteger    g;

	public Dss_Parms() {
	}
	public Dss_Parms
	(Asn1BigInteger p,
	 Asn1BigInteger q,
	 Asn1BigInteger g) {
		this.p = p;
		this.q = q;
		this.g = g;
	}
	public void init() {
		p = null;
		q = null;
		g = null;
	}

	public void decode
	(Asn1BerDecodeBuffer buf,
	 boolean explicit,
	 int implicitLen)
	throws Asn1Exception, IOException {
		int decodeLen;
		Asn1Tag t;
		IntHolder vlen = new IntHolder();

		// With explicit false the tag is taken as already consumed, and implicitLen is the content
		// length that bounds the context.
		if (explicit) {
			decodeLen = matchTag(buf, Asn1Tag.SEQUENCE);
		}
		else decodeLen = implicitLen;

		init();
		Asn1BerDecodeContext context = new Asn1BerDecodeContext(buf, decodeLen);

		// Every element carries the universal INTEGER tag (0, 0, 2), so a missing one shows only
		// as running out. For example, two INTEGERs and then the end raise a missing-required
		// error at g.
		if (! context.matchElemTag
			((short)0, (short)0, (int)2, vlen, false)) {
			throw new Asn1MissingRequiredException (buf);
		}
		p = new Asn1BigInteger();
		p.decode (buf, true, vlen.value);

		if (! context.matchElemTag
			((short)0, (short)0, (int)2, vlen, false)) {
			throw new Asn1MissingRequiredException (buf);
		}
		q = new Asn1BigInteger();
		q.decode (buf, true, vlen.value);

		if (! context.matchElemTag
			((short)0, (short)0, (int)2, vlen, false)) {
			throw new Asn1MissingRequiredException (buf);
		}
		g = new Asn1BigInteger();
		g.decode (buf, true, vlen.value);
		// A fourth INTEGER still inside the length is rejected as out of order.
		if (context.expired()) return;
		t = buf.peekTag();
		if (t.equals((short)0, (short)0, (int)2)) {
			throw new Asn1SeqOrderException();
		}
	}

	public int encode
	(Asn1BerEncodeBuffer buf,
	 boolean explicit)
	throws Asn1Exception {
		int reverseOffset = 0;

		reverseOffset += g.encode (buf, true);
		reverseOffset += q.encode (buf, true);
		reverseOffset += p.encode (buf, true);

		if (explicit) {
			reverseOffset += buf.encodeTagAndLength
				(Asn1Tag.SEQUENCE, reverseOffset);
		}

		return reverseOffset;
	}

}
