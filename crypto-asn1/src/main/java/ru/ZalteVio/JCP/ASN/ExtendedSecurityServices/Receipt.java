/*
 * Maps a four-field SEQUENCE: version, content type, the identifier of the signed content, and the
 * originator's signature value as an octet string. decode reads the fields strictly in that order
 * and requires each one. encode writes them in reverse so the buffer ends up in field order, and
 * adds the SEQUENCE header when explicit is true. All four fields must be non-null before encode,
 * because it calls each without checking.
 */
package ru.ZalteVio.JCP.ASN.ExtendedSecurityServices;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;

import ru.ZalteVio.JCP.ASN.CryptographicMessageSyntax.ContentType;

public class Receipt extends Asn1Type {

	public ESSVersion version;

	public ContentType contentType;

	public ContentIdentifier signedContentIdentifier;

	public Asn1OctetString originatorSignatureValue;

	public Receipt() {
	}

	public Receipt(ESSVersion version, ContentType contentType, ContentIdentifier signedContentIdentifier, Asn1OctetString originatorSignatureValue) {
		this.version = version;
		this.contentType = contentType;
		this.signedContentIdentifier = signedContentIdentifier;
		this.originatorSignatureValue = originatorSignatureValue;
	}

    /**
     * Convenience form that wraps raw values: the version number, the content type as object
     * identifier arcs, and the two byte arrays.
     */
    public Receipt(long version, int[] contentType, byte[] signedContentIdentifier, byte[] originatorSignatureValue) {
        this.version = new ESSVersion(version);
        this.contentType = new ContentType(contentType);
        this.signedContentIdentifier = new ContentIdentifier(signedContentIdentifier);
        this.originatorSignatureValue = new Asn1OctetString(originatorSignatureValue); 
    }

	/**
	 * Called at the start of decode, so a decode that fails part way leaves the later fields null
	 * instead of values from an earlier decode of the same object.
	 */
	public void init() {
		this.version = null;
		this.contentType = null;
		this.signedContentIdentifier = null;
		this.originatorSignatureValue = null;
	}

	public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int implicitLen) throws Asn1Exception, IOException {

		int explicitLen = (explicit) ? this.matchTag(buf, Asn1Tag.SEQUENCE) : implicitLen;
		this.init();

		Asn1BerDecodeContext _context = new Asn1BerDecodeContext(buf, explicitLen);
		IntHolder l_elemLen = new IntHolder();

		// Universal tag 2 is INTEGER. A missing or misplaced version fails at once with
		// Asn1MissingRequiredException, and so does each later field.
		if (!_context.matchElemTag((short) 0, (short) 0, 2, l_elemLen, false)) {
			throw new Asn1MissingRequiredException(buf);
		}
		this.version = new ESSVersion();
		this.version.decode(buf, true, l_elemLen.value);

		// Universal tag 6 is OBJECT IDENTIFIER.
		if (!_context.matchElemTag((short) 0, (short) 0, 6, l_elemLen, false)) {
			throw new Asn1MissingRequiredException(buf);
		}
		this.contentType = new ContentType();
		this.contentType.decode(buf, true, l_elemLen.value);

		// Tag 4, OCTET STRING, is shared by the identifier and the signature value, so only their
		// position tells them apart.
		if (!_context.matchElemTag((short) 0, (short) 0, 4, l_elemLen, false)) {
			throw new Asn1MissingRequiredException(buf);
		}
        this.signedContentIdentifier = new ContentIdentifier();
        this.signedContentIdentifier.decode(buf, true, l_elemLen.value);

		if (!_context.matchElemTag((short) 0, (short) 0, 4, l_elemLen, false)) {
			throw new Asn1MissingRequiredException(buf);
		}
		this.originatorSignatureValue = new Asn1OctetString();
		this.originatorSignatureValue.decode(buf, true, l_elemLen.value);
		// If content is left over and its next tag is one of the field tags, a field is repeated
		// or out of place and Asn1SeqOrderException is raised. Other trailing tags raise nothing
		// here.
		if (!_context.expired()) {
			//Used to detect out of sequence elements
			Asn1Tag tag = buf.peekTag();
			if ((tag.equals((short) 0, (short) 0, 2)) || (tag.equals((short) 0, (short) 0, 6)) || (tag.equals((short) 0, (short) 0, 4))) {
				throw new Asn1SeqOrderException();
			}
		}
	}

	public int encode(Asn1BerEncodeBuffer buf, boolean explicit) throws Asn1Exception {

		int bytesEncoded = 0;
		// Fields are written in reverse to match the back-to-front buffer. bytesEncoded adds up
		// each field's full tag-length-value size so the SEQUENCE header can carry the total.
		bytesEncoded += this.originatorSignatureValue.encode(buf, true);
		bytesEncoded += this.signedContentIdentifier.encode(buf, true);
		bytesEncoded += this.contentType.encode(buf, true);
		bytesEncoded += this.version.encode(buf, true);
		return (explicit) ? (bytesEncoded + buf.encodeTagAndLength(Asn1Tag.SEQUENCE, bytesEncoded)) : bytesEncoded;
	}
}
