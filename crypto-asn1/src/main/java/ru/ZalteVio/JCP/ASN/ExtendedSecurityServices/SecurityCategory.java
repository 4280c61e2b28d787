/*
 * Maps a SEQUENCE of two tagged fields: an object identifier under implicit context tag [0] and an
 * open-type value under explicit context tag [1]. decode requires both, in that order, and
 * afterwards rejects a repeat of either tag. encode writes the value and then the identifier,
 * wrapping each in its own tag header.
 */
package ru.ZalteVio.JCP.ASN.ExtendedSecurityServices;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1OpenType;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;

public class SecurityCategory extends Asn1Type {

	public Asn1ObjectIdentifier type;

	/**
	 * Kept as raw, undecoded content; how it is read depends on type.
	 */
	public Asn1OpenType value;

	public SecurityCategory() {
	}

	public SecurityCategory(Asn1ObjectIdentifier type, Asn1OpenType value) {
		this.type = type;
		this.value = value;
	}

    public SecurityCategory(int[] type, Asn1OpenType value) {
        this.type = new Asn1ObjectIdentifier(type);
        this.value = value;
    }

	public void init() {
		this.type = null;
		this.value = null;
	}

	public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int implicitLen) throws Asn1Exception, IOException {

		int explicitLen = (explicit) ? this.matchTag(buf, Asn1Tag.SEQUENCE) : implicitLen;
		this.init();

		Asn1BerDecodeContext _context = new Asn1BerDecodeContext(buf, explicitLen);
		IntHolder l_elemLen = new IntHolder();

		// Tag [0] replaces the identifier's own tag, so the identifier is then decoded with
		// explicit false, using the length taken from this match.
		if (!_context.matchElemTag((short) 128, (short) 0, 0, l_elemLen, true)) {
			throw new Asn1MissingRequiredException(buf);
		}
		this.type = new Asn1ObjectIdentifier();
		this.type.decode(buf, false, l_elemLen.value);

		if (!_context.matchElemTag((short) 128, (short) 32, 1, l_elemLen, true)) {
			throw new Asn1MissingRequiredException(buf);
		}
		this.value = new Asn1OpenType();
		// The [1] header has already been consumed here, and the open type reads the complete
		// inner element, tag included.
		this.value.decode(buf, true, 0);
		if (!_context.expired()) {
			//Used to detect out of sequence elements
			Asn1Tag tag = buf.peekTag();
			if ((tag.equals((short) 128, (short) 0, 0)) || (tag.equals((short) 128, (short) 32, 1))) {
				throw new Asn1SeqOrderException();
			}
		}
	}

	public int encode(Asn1BerEncodeBuffer buf, boolean explicit) throws Asn1Exception {

		int bytesEncoded = 0;
		int len;
		len = this.value.encode(buf, true);
		bytesEncoded += len;
		// Wraps the value in [1]. For example, a 10-byte value gains a 2-byte header with a
		// short-form length, which adds 12 in total.
		bytesEncoded += buf.encodeTagAndLength((short) 128, (short) 32, 1, len);
		len = this.type.encode(buf, false);
		bytesEncoded += len;
		// The identifier is encoded without its own tag and takes the primitive [0] tag instead.
		bytesEncoded += buf.encodeTagAndLength((short) 128, (short) 0, 0, len);
		return (explicit) ? (bytesEncoded + buf.encodeTagAndLength(Asn1Tag.SEQUENCE, bytesEncoded)) : bytesEncoded;
	}
}
