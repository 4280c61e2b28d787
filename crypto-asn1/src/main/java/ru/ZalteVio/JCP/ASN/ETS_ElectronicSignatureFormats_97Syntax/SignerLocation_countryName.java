/*
 * Holds a country name as one of five ASN.1 string alternatives and converts it to and from BER. A
 * value is picked by a set_ method, by the two-argument constructor, or by decode, which peeks at
 * the next universal tag. encode writes the held alternative back. Both directions reject a string
 * whose length is outside 1 to 32768. When explicit is true, the choice is wrapped in the context
 * tag held in TAG.
 */
package ru.ZalteVio.JCP.ASN.ETS_ElectronicSignatureFormats_97Syntax;

import com.solnero.asn1j.runtime.Asn1BMPString;
import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Choice;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.solnero.asn1j.runtime.Asn1PrintableString;
import com.solnero.asn1j.runtime.Asn1T61String;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.Asn1UTF8String;
import com.solnero.asn1j.runtime.Asn1UniversalString;

import java.io.IOException;

@SuppressWarnings("serial")
public class SignerLocation_countryName extends Asn1Choice {
	/**
	 * The Identifier for the choice element utf8String
	 */
	public static final byte _UTF8STRING = 1;
	/**
	 * The Identifier for the choice element printableString
	 */
	public static final byte _PRINTABLESTRING = 2;
	/**
	 * The Identifier for the choice element teletexString
	 */
	public static final byte _TELETEXSTRING = 3;
	/**
	 * The Identifier for the choice element universalString
	 */
	public static final byte _UNIVERSALSTRING = 4;
	/**
	 * The Identifier for the choice element bmpString
	 */
	public static final byte _BMPSTRING = 5;

	/**
	 * Context-specific constructed tag [0]. It is matched or written only when explicit is true,
	 * and it is what separates this choice from the locality name, which uses [1].
	 */
	public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.CTXT, Asn1Tag.CONS, 0);

	public SignerLocation_countryName() {
	}

	/**
	 * Nothing ties choiceID to the element's class. encode casts the element to the class for that
	 * ID, so a mismatched pair fails there with a ClassCastException.
	 */
	public SignerLocation_countryName(byte choiceID, Asn1Type element) {
		setElement(choiceID, element);
	}

	/**
	 * Gives UNDEFINED for any ID other than the five declared ones.
	 */
	public String getElemName() {
		switch (choiceID) {
		case _UTF8STRING:
			return "utf8String";
		case _PRINTABLESTRING:
			return "printableString";
		case _TELETEXSTRING:
			return "teletexString";
		case _UNIVERSALSTRING:
			return "universalString";
		case _BMPSTRING:
			return "bmpString";
		default:
			return "UNDEFINED";
		}
	}

	public void set_utf8String(Asn1UTF8String value) {
		setElement(_UTF8STRING, value);
	}

	public void set_printableString(Asn1PrintableString value) {
		setElement(_PRINTABLESTRING, value);
	}

	public void set_teletexString(Asn1T61String value) {
		setElement(_TELETEXSTRING, value);
	}

	public void set_universalString(Asn1UniversalString value) {
		setElement(_UNIVERSALSTRING, value);
	}

	public void set_bmpString(Asn1BMPString value) {
		setElement(_BMPSTRING, value);
	}

	public void decode(Asn1BerDecodeBuffer _buf, boolean explicit, int len)
			throws Asn1Exception, IOException {
		if (explicit) {
			// The outer [0] tag is checked, but its length is not kept. The inner string is sized
			// by its own header.
			this.matchTag(_buf, TAG);
		}
		Asn1Tag h = new Asn1Tag();
		// The mark lets reset rewind after the tag and length are read to choose an alternative.
		// The chosen string then decodes its header again itself.
		_buf.mark(8);
		int hlen = _buf.decodeTagAndLength(h);
		// Universal primitive tag 12 is UTF8String. The later branches test 19 PrintableString, 20
		// T61String, 28 UniversalString and 30 BMPString.
		if (h.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 12)) {
			_buf.reset();
			Asn1UTF8String elem = new Asn1UTF8String();
			setElement(_UTF8STRING, elem);
			// The new string was stored just before this, so element is that string, and it
			// re-reads its tag from the rewound position.
			element.decode(_buf, true, hlen);
			// The limit is checked only after decoding. A zero-length string, for example, is read
			// fully and then rejected with the field name and length 0.
			if (elem.getLength() < 1 || elem.getLength() > 32768)
				throw new Asn1ConsVioException("utf8String.getLength()",
						elem.getLength());
		} else if (h.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 19)) {
			_buf.reset();
			Asn1PrintableString elem = new Asn1PrintableString();
			setElement(_PRINTABLESTRING, elem);
			element.decode(_buf, true, hlen);
			if (elem.getLength() < 1 || elem.getLength() > 32768)
				throw new Asn1ConsVioException("printableString.getLength()",
						elem.getLength());
		} else if (h.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 20)) {
			_buf.reset();
			Asn1T61String elem = new Asn1T61String();
			setElement(_TELETEXSTRING, elem);
			element.decode(_buf, true, hlen);
			if (elem.getLength() < 1 || elem.getLength() > 32768)
				throw new Asn1ConsVioException("teletexString.getLength()",
						elem.getLength());
		} else if (h.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 28)) {
			_buf.reset();
			Asn1UniversalString elem = new Asn1UniversalString();
			setElement(_UNIVERSALSTRING, elem);
			element.decode(_buf, true, hlen);
			if (elem.getLength() < 1 || elem.getLength() > 32768)
				throw new Asn1ConsVioException("universalString.getLength()",
						elem.getLength());
		} else if (h.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 30)) {
			_buf.reset();
			Asn1BMPString elem = new Asn1BMPString();
			setElement(_BMPSTRING, elem);
			element.decode(_buf, true, hlen);
			if (elem.getLength() < 1 || elem.getLength() > 32768)
				throw new Asn1ConsVioException("bmpString.getLength()",
						elem.getLength());
		} else {
			throw new Asn1InvalidChoiceOptionException(_buf, h);
		}
	}

	public int encode(Asn1BerEncodeBuffer _buf, boolean explicit)
			throws Asn1Exception {
		int _total_size = 0;

		// Each case checks the same 1 to 32768 range before writing anything, then adds the bytes
		// the string writes under its own universal tag.
		switch (choiceID) {
		case _UTF8STRING: {
			Asn1UTF8String elem = (Asn1UTF8String) getElement();
			if (elem.getLength() < 1 || elem.getLength() > 32768)
				throw new Asn1ConsVioException("utf8String.getLength()",
						elem.getLength());
			_total_size += elem.encode(_buf, true);
		}
			break;
		case _PRINTABLESTRING: {
			Asn1PrintableString elem = (Asn1PrintableString) getElement();
			if (elem.getLength() < 1 || elem.getLength() > 32768)
				throw new Asn1ConsVioException("printableString.getLength()",
						elem.getLength());
			_total_size += elem.encode(_buf, true);
		}
			break;
		case _TELETEXSTRING: {
			Asn1T61String elem = (Asn1T61String) getElement();
			if (elem.getLength() < 1 || elem.getLength() > 32768)
				throw new Asn1ConsVioException("teletexString.getLength()",
						elem.getLength());
			_total_size += elem.encode(_buf, true);
		}
			break;
		case _UNIVERSALSTRING: {
			Asn1UniversalString elem = (Asn1UniversalString) getElement();
			if (elem.getLength() < 1 || elem.getLength() > 32768)
				throw new Asn1ConsVioException("universalString.getLength()",
						elem.getLength());
			_total_size += elem.encode(_buf, true);
		}
			break;
		case _BMPSTRING: {
			Asn1BMPString elem = (Asn1BMPString) getElement();
			if (elem.getLength() < 1 || elem.getLength() > 32768)
				throw new Asn1ConsVioException("bmpString.getLength()",
						elem.getLength());
			_total_size += elem.encode(_buf, true);
		}
			break;
		default:
			throw new Asn1InvalidChoiceOptionException();
		}
		if (explicit) {
			// The [0] header goes after the content because it needs the content size. With 5
			// content bytes, a one-byte tag and a one-byte length, the total returned is 7.
			_total_size += _buf.encodeTagAndLength(TAG, _total_size);
		}
		return _total_size;
	}
}
