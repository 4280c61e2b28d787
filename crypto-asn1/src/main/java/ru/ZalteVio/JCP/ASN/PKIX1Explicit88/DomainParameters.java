/*
 * Holds a SEQUENCE of three required INTEGERs p, g and q, an optional INTEGER j and an optional
 * nested ValidationParms SEQUENCE, decoded from BER and encoded back. The constructors without j
 * and validationParms leave them null, and encode treats null as absent and skips them. Decoding
 * fills fields in declaration order and relies on position alone, since p, g, q and j share the
 * INTEGER tag.
 */
package ru.ZalteVio.JCP.ASN.PKIX1Explicit88;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Integer;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;

public class DomainParameters extends Asn1Type {

	public Asn1Integer    p;
	public Asn1Integer    g;
	public Asn1Integer    q;
	public Asn1Integer    j;
	public ValidationParms    validationParms;

	public DomainParameters() {
	}
	public DomainParameters
	(Asn1Integer p,
	 Asn1Integer g,
	 Asn1Integer q,
	 Asn1Integer j,
	 ValidationParms validationParms) {
		this.p = p;
		this.g = g;
		this.q = q;
		this.j = j;
		this.validationParms = validationParms;
	}
	public DomainParameters
	(Asn1Integer p,
	 Asn1Integer g,
	 Asn1Integer q) {
		this.p = p;
		this.g = g;
		this.q = q;
	}
	public DomainParameters
	(long p,
	 long g,
	 long q,
	 long j,
	 ValidationParms validationParms) {
		this.p = new Asn1Integer(p);
		this.g = new Asn1Integer(g);
		this.q = new Asn1Integer(q);
		this.j = new Asn1Integer(j);
		this.validationParms = validationParms;
	}
	public DomainParameters
	(long p,
	 long g,
	 long q) {
		this.p = new Asn1Integer(p);
		this.g = new Asn1Integer(g);
		this.q = new Asn1Integer(q);
	}
	/**
	 * Called at the start of decode so that an optional element missing from the input stays null.
	 * Without it, the field would keep a value from an earlier decode or constructor.
	 */
	public void init() {
		p = null;
		g = null;
		q = null;
		j = null;
		validationParms = null;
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
		p = new Asn1Integer();
		p.decode (buf, true, vlen.value);

		if (! context.matchElemTag
			((short)0, (short)0, (int)2, vlen, false)) {
			throw new Asn1MissingRequiredException (buf);
		}
		g = new Asn1Integer();
		g.decode (buf, true, vlen.value);

		if (! context.matchElemTag
			((short)0, (short)0, (int)2, vlen, false)) {
			throw new Asn1MissingRequiredException (buf);
		}
		q = new Asn1Integer();
		q.decode (buf, true, vlen.value);

		// p, g and q have already taken the first three INTEGERs, so a fourth one becomes j. With
		// the input INTEGER, INTEGER, INTEGER, SEQUENCE this match fails, j stays null and the
		// SEQUENCE goes to validationParms.
		if (context.matchElemTag
			((short)0, (short)0, (int)2, vlen, false)) {
			j = new Asn1Integer();
			j.decode (buf, true, vlen.value);
		}

		if (context.matchElemTag
			((short)0, (short)0x20, (int)16, vlen, false)) {
			validationParms = new ValidationParms();
			validationParms.decode (buf, true, vlen.value);
		}
		// A fifth INTEGER or a second SEQUENCE still inside the bounds is an ordering error. Other
		// tags pass without error.
		if (context.expired()) return;
		t = buf.peekTag();
		if (t.equals((short)0, (short)0, (int)2)) {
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

		// The optional trailing elements are written first, and only when set. q, g and p are
		// dereferenced unconditionally, so they must be non-null.
		if (validationParms != null) {
			reverseOffset += validationParms.encode (buf, true);
		}
		if (j != null) {
			reverseOffset += j.encode (buf, true);
		}
		reverseOffset += q.encode (buf, true);
		reverseOffset += g.encode (buf, true);
		reverseOffset += p.encode (buf, true);

		if (explicit) {
			// The header wraps the summed content length. reverseOffset then also counts the
			// header and is returned as the total.
			reverseOffset += buf.encodeTagAndLength
				(Asn1Tag.SEQUENCE, reverseOffset);
		}

		return reverseOffset;
	}

}
