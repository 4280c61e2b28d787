/*
 * Represents a name value that may be carried as any of seven ASN.1 string types, and reads and
 * writes it as a BER CHOICE. The selected alternative is kept in the inherited choiceID and
 * element fields. Setters, the two-argument constructor and decode fill that state, and encode and
 * getElemName read it. Decoding looks at the tag first and then rewinds so the selected string
 * type consumes its full encoding. A length limit of 32768 is enforced on both the read and the
 * write path.
 */
package ru.ZalteVio.JCP.ASN.PKIX1Explicit88;

import com.solnero.asn1j.runtime.Asn1BMPString;
import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Choice;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1IA5String;
import com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.solnero.asn1j.runtime.Asn1NumericString;
import com.solnero.asn1j.runtime.Asn1PrintableString;
import com.solnero.asn1j.runtime.Asn1T61String;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.Asn1UTF8String;
import com.solnero.asn1j.runtime.Asn1UniversalString;

import java.io.IOException;

public class _name_Type extends Asn1Choice {
	/**
	 * These IDs are what setElement stores and what encode and getElemName switch on, so a
	 * constant and its case labels must stay in step.
	 */
	public static final byte _UTF8STRING = 1;
	public static final byte _NUMERICSTRING = 2;
	public static final byte _PRINTABLESTRING = 3;
	public static final byte _TELETEXSTRING = 4;
	public static final byte _IA5STRING = 5;
	public static final byte _UNIVERSALSTRING = 6;
	public static final byte _BMPSTRING = 7;

	/**
	 * choiceID and element must agree in type; encode casts by ID and throws ClassCastException on
	 * a mismatch.
	 */
	public _name_Type(byte choiceID, Asn1Type element) {
		setElement(choiceID, element);
	}

	@Override
	public String getElemName()
	{
		// Maps the active ID to the alternative's field name. Any ID outside 1 to 7, including 0
		// when nothing is set, yields "UNDEFINED".
		switch (choiceID) {
		case 1: return "utf8String";
		case 2: return "numericString";
		case 3: return "printableString";
		case 4: return "teletexString";
		case 5: return "ia5String";
		case 6: return "universalString";
		case 7: return "bmpString";
			default: return "UNDEFINED";
		}
	}

	/**
	 * Creates an empty choice, meant to be filled by decode or a setter; encoding it before then
	 * throws.
	 */
	public _name_Type() {
	}

	/**
	 * Each setter overwrites any previously selected alternative together with its ID.
	 */
	public void set_utf8String(Asn1UTF8String value) {
		setElement(1, value);
	}

	public void set_numericString(Asn1NumericString value) {
		setElement(2, value);
	}

	public void set_printableString(Asn1PrintableString value) {
		setElement(3, value);
	}

	public void set_teletexString(Asn1T61String value) {
		setElement(4, value);
	}

	public void set_ia5String(Asn1IA5String value) {
		setElement(5, value);
	}

	public void set_universalString(Asn1UniversalString value) {
		setElement(6, value);
	}

	public void set_bmpString(Asn1BMPString value) {
		setElement(7, value);
	}

	@Override
	public void decode(Asn1BerDecodeBuffer decodeBuffer, boolean explicit, int implTag)
			throws Asn1Exception, IOException {
		Asn1Tag tagId = new Asn1Tag();
		// The mark covers the tag and length read next, and reset then returns to the start of the
		// encoding so the element's own decode sees its tag.
		decodeBuffer.mark(8);
		int totLen = decodeBuffer.decodeTagAndLength(tagId);
		// Tags are compared as universal class and primitive form. For example, tag 30 selects
		// choice 7, BMPString, and tag 22 selects choice 5, IA5String.
		if (tagId.equals((short) 0, (short) 0, 12)) {
			decodeBuffer.reset();
			Asn1UTF8String $element = new Asn1UTF8String();
			// Registering the new element before decoding matters, because decoding runs on the
			// inherited element field that this call assigns.
			setElement(1, $element);
			element.decode(decodeBuffer, true, totLen);
			// The size check runs after decoding, so an element of 40000 characters is fully read,
			// stays set as the choice, and then raises Asn1ConsVioException.
			if ($element.getLength() < 0 || $element.getLength() > 32768) throw new Asn1ConsVioException("utf8String.getLength()", $element.getLength());
		} else if (tagId.equals((short) 0, (short) 0, 18)) {
			decodeBuffer.reset();
			Asn1NumericString $element = new Asn1NumericString();
			setElement(2, $element);
			element.decode(decodeBuffer, true, totLen);
			if ($element.getLength() < 0 || $element.getLength() > 32768) throw new Asn1ConsVioException("numericString.getLength()", $element.getLength());
		} else if (tagId.equals((short) 0, (short) 0, 19)) {
			decodeBuffer.reset();
			Asn1PrintableString $element = new Asn1PrintableString();
			setElement(3, $element);
			element.decode(decodeBuffer, true, totLen);
			if ($element.getLength() < 0 || $element.getLength() > 32768) throw new Asn1ConsVioException("printableString.getLength()", $element.getLength());
		} else if (tagId.equals((short) 0, (short) 0, 20)) {
			decodeBuffer.reset();
			Asn1T61String $element = new Asn1T61String();
			setElement(4, $element);
			element.decode(decodeBuffer, true, totLen);
			if ($element.getLength() < 0 || $element.getLength() > 32768) throw new Asn1ConsVioException("teletexString.getLength()", $element.getLength());
		} else if (tagId.equals((short) 0, (short) 0, 22)) {
			decodeBuffer.reset();
			Asn1IA5String $element = new Asn1IA5String();
			setElement(5, $element);
			element.decode(decodeBuffer, true, totLen);
			if ($element.getLength() < 0 || $element.getLength() > 32768) throw new Asn1ConsVioException("ia5String.getLength()", $element.getLength());
		} else if (tagId.equals((short) 0, (short) 0, 28)) {
			decodeBuffer.reset();
			Asn1UniversalString $element = new Asn1UniversalString();
			setElement(6, $element);
			element.decode(decodeBuffer, true, totLen);
			if ($element.getLength() < 0 || $element.getLength() > 32768) throw new Asn1ConsVioException("universalString.getLength()", $element.getLength());
		} else if (tagId.equals((short) 0, (short) 0, 30)) {
			decodeBuffer.reset();
			Asn1BMPString $element = new Asn1BMPString();
			setElement(7, $element);
			element.decode(decodeBuffer, true, totLen);
			if ($element.getLength() < 0 || $element.getLength() > 32768) throw new Asn1ConsVioException("bmpString.getLength()", $element.getLength());
		} else {
			// A tag matching none of the seven, such as a constructed string, raises
			// Asn1InvalidChoiceOptionException with the offending tag.
			throw new Asn1InvalidChoiceOptionException(decodeBuffer, tagId);
		}
	}

	@Override
	public int encode(Asn1BerEncodeBuffer encodeBuffer, boolean explicit)
			throws Asn1Exception {
		int totLen = 0;
		// The choice has no tag of its own: the selected string is encoded with its own universal
		// tag, and its byte count is the result.
		switch (choiceID) {
		case 1:
			Asn1UTF8String utf8String = (Asn1UTF8String)getElement();
			// Length must be between 0 and 32768. The check precedes the element's encode, so a
			// failing value adds nothing to the buffer from this method.
			if (utf8String.getLength() < 0 || utf8String.getLength() > 32768) throw new Asn1ConsVioException("utf8String.getLength()", utf8String.getLength());
			totLen += utf8String.encode(encodeBuffer, true);
			break;
		case 2:
			Asn1NumericString numericString = (Asn1NumericString)getElement();
			if (numericString.getLength() < 0 || numericString.getLength() > 32768) throw new Asn1ConsVioException("numericString.getLength()", numericString.getLength());
			totLen += numericString.encode(encodeBuffer, true);
			break;
		case 3:
			Asn1PrintableString printableString = (Asn1PrintableString)getElement();
			if (printableString.getLength() < 0 || printableString.getLength() > 32768) throw new Asn1ConsVioException("printableString.getLength()", printableString.getLength());
			totLen += printableString.encode(encodeBuffer, true);
			break;
		case 4:
			Asn1T61String teletexString = (Asn1T61String)getElement();
			if (teletexString.getLength() < 0 || teletexString.getLength() > 32768) throw new Asn1ConsVioException("teletexString.getLength()", teletexString.getLength());
			totLen += teletexString.encode(encodeBuffer, true);
			break;
		case 5:
			Asn1IA5String ia5String = (Asn1IA5String)getElement();
			if (ia5String.getLength() < 0 || ia5String.getLength() > 32768) throw new Asn1ConsVioException("ia5String.getLength()", ia5String.getLength());
			totLen += ia5String.encode(encodeBuffer, true);
			break;
		case 6:
			Asn1UniversalString universalString = (Asn1UniversalString)getElement();
			if (universalString.getLength() < 0 || universalString.getLength() > 32768) throw new Asn1ConsVioException("universalString.getLength()", universalString.getLength());
			totLen += universalString.encode(encodeBuffer, true);
			break;
		case 7:
			Asn1BMPString bmpString = (Asn1BMPString)getElement();
			if (bmpString.getLength() < 0 || bmpString.getLength() > 32768) throw new Asn1ConsVioException("bmpString.getLength()", bmpString.getLength());
			totLen += bmpString.encode(encodeBuffer, true);
			break;
		default:
			// Throws when choiceID is not 1 to 7, which happens when no alternative was ever set.
			throw new Asn1InvalidChoiceOptionException();
		}
		totLen += 0;
		// Example: an IA5String of 3 characters yields 1 tag byte, 1 length byte and 3 content
		// bytes, so 5 is returned.
		return totLen;
	}
}
