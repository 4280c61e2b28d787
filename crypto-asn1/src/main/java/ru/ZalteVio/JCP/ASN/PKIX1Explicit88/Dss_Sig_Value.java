/*
 * Carries a two-INTEGER SEQUENCE, r then s, with BER decode and encode. The long constructor wraps
 * plain numbers into Asn1Integer values.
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

public class Dss_Sig_Value extends Asn1Type {

	public Asn1Integer    r;
	public Asn1Integer    s;

	public Dss_Sig_Value() {
	}
	public Dss_Sig_Value
	(Asn1Integer r,
	 Asn1Integer s) {
		this.r = r;
		this.s = s;
	}
	public Dss_Sig_Value
	(long r,
	 long s) {
		this.r = new Asn1Integer(r);
		this.s = new Asn1Integer(s);
	}
	public void init() {
		r = null;
		s = null;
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

		// init clears r and s first. If s is missing, decode throws after r has been set, so the
		// object can be left holding r but a null s.
		init();
		Asn1BerDecodeContext context = new Asn1BerDecodeContext(buf, decodeLen);

		if (! context.matchElemTag
			((short)0, (short)0, (int)2, vlen, false)) {
			throw new Asn1MissingRequiredException (buf);
		}
		r = new Asn1Integer();
		r.decode (buf, true, vlen.value);

		if (! context.matchElemTag
			((short)0, (short)0, (int)2, vlen, false)) {
			throw new Asn1MissingRequiredException (buf);
		}
		s = new Asn1Integer();
		s.decode (buf, true, vlen.value);
		// Returning here when the context is expired allows exactly two INTEGERs. A third one left
		// before the end triggers a sequence-order error.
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

		// s is written before r because the header added afterwards needs the total, so the output
		// still reads r, s. A null r or s fails here.
		reverseOffset += s.encode (buf, true);
		reverseOffset += r.encode (buf, true);

		if (explicit) {
			reverseOffset += buf.encodeTagAndLength
				(Asn1Tag.SEQUENCE, reverseOffset);
		}

		return reverseOffset;
	}

}
