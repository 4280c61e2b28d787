/*
 * Encodes and decodes a SET OF SecurityCategory with 1 to 64 members. decode accepts members in
 * whatever order they arrive. encode produces DER ordering: it encodes each member on its own into
 * a scratch DER buffer, sorts the resulting byte strings, and then copies them into the caller's
 * buffer under one SET header.
 */
package ru.ZalteVio.JCP.ASN.ExtendedSecurityServices;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1DerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;

public class SecurityCategories extends Asn1Type {

	public SecurityCategory elements[];

	public SecurityCategories() {
		this.elements = null;
	}

	public SecurityCategories(int size) {
		this.elements = new SecurityCategory[size];
	}

	public SecurityCategories(SecurityCategory[] elements) {
		this.elements = elements;
	}

	public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int implicitLen) throws Asn1Exception, IOException {

		int explicitLen = (explicit) ? this.matchTag(buf, Asn1Tag.SET) : implicitLen;

		LinkedList _list = new LinkedList();
		Asn1BerDecodeContext _context = new Asn1BerDecodeContext(buf, explicitLen);

		while (!_context.expired()) {
			SecurityCategory tmpelem = new SecurityCategory();
			tmpelem.decode(buf, true, 0);
			_list.add(tmpelem);
		}

		this.elements = new SecurityCategory[_list.size()];
		_list.toArray(this.elements);

		if ((this.elements.length < 1) || (this.elements.length > 64)) {
			throw new Asn1ConsVioException((("elements")+(".length")), this.elements.length);
		}
	}

	public int encode(Asn1BerEncodeBuffer bb_buf, boolean explicit) throws Asn1Exception {

		int encodeLen = 0;
		if ((this.elements.length < 1) || (this.elements.length > 64)) {
			throw new Asn1ConsVioException((("elements")+(".length")), this.elements.length);
		}

		// A separate buffer lets each member's bytes be captured alone, while bb_buf receives only
		// the sorted result.
		Asn1BerEncodeBuffer buf = new Asn1DerEncodeBuffer();

		Asn1OctetString[] octets = new Asn1OctetString[this.elements.length];

		for (int i = this.elements.length - 1 ; i >= 0 ; i--) {
			encodeLen += this.elements[i].encode(buf, true);
			// Copies this member's complete encoding, then resets so the next member starts from
			// an empty buffer.
			octets[i] = new Asn1OctetString(buf.getMsgCopy());
			buf.reset();
		}
		// DER requires the members of a SET OF in ascending order of their encodings.
		Arrays.sort(octets);
		for (int i = this.elements.length - 1 ; i >= 0 ; i--) {
			// Written with explicit false, so only the stored bytes go out, and these already
			// include each member's own tag and length. The descending loop leaves them ascending
			// in the output.
			octets[i].encode(bb_buf, false);
		}
		// encodeLen, summed in the first loop, equals the number of bytes copied here, so it
		// serves as the SET length.
		return (explicit) ? (encodeLen + bb_buf.encodeTagAndLength(Asn1Tag.SET, encodeLen)) : encodeLen;
	}
}
