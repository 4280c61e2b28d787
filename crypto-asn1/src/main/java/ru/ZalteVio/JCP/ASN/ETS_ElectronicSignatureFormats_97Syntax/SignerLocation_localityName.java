/*
 * Holds a locality name as one of five ASN.1 string alternatives and reads or writes it as BER.
 * decode picks the alternative from the universal tag it finds; the set_ methods and the
 * two-argument constructor pick it directly. encode writes whichever string is held. Strings
 * shorter than 1 or longer than 32768 are refused on both paths. An explicit call adds or expects
 * the context tag in TAG around the choice.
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
public class SignerLocation_localityName extends Asn1Choice {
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
	 * Context-specific constructed tag [1], used only when explicit is true. The country name uses
	 * [0] instead.
	 */
	public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.CTXT, Asn1Tag.CONS, 1);

	public SignerLocation_localityName() {
	}

	/**
	 * The pairing of choiceID and element is not checked here. encode will cast element to the
	 * class for that ID and throw ClassCastException if they differ.
	 */
	public SignerLocation_localityName(byte choiceID, Asn1Type element) {
		setElement(choiceID, element);
	}

	/**
	 * Any ID outside the five declared constants yields UNDEFINED.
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
			// The returned length of the [1] header is discarded, because the inner string carries
			// its own length.
			this.matchTag(_buf, TAG);
		}
		Asn1Tag h = new Asn1Tag();
		// Tag and length are read only to choose the branch. reset returns to the mark so the
		// chosen string parses the same header again.
		_buf.mark(8);
		int hlen = _buf.decodeTagAndLength(h);
		// Tag 12 selects UTF8String. The following branches map 19, 20, 28 and 30 to
		// PrintableString, T61String, UniversalString and BMPString.
		if (h.equals(Asn1Tag.UNIV, Asn1Tag.PRIM, 12)) {
			_buf.reset();
			Asn1UTF8String elem = new Asn1UTF8String();
			setElement(_UTF8STRING, elem);
			element.decode(_buf, true, hlen);
			// A string of length 40000, for example, is decoded in full and then rejected with its
			// field name and that length.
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
			// A tag outside the five listed, including a constructed form of one of them, ends
			// decoding with the buffer and the tag found.
			throw new Asn1InvalidChoiceOptionException(_buf, h);
		}
	}

	public int encode(Asn1BerEncodeBuffer _buf, boolean explicit)
			throws Asn1Exception {
		int _total_size = 0;

		// The held element is cast to the class for its ID and range-checked before any bytes are
		// written. The string writes its own universal tag.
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
			// Reached for an ID that matches no alternative, before any output.
			throw new Asn1InvalidChoiceOptionException();
		}
		if (explicit) {
			// The [1] header is written last since it needs the content size. The returned total
			// covers header and content.
			_total_size += _buf.encodeTagAndLength(TAG, _total_size);
		}
		return _total_size;
	}
}
