/*
 * Holds one of seven ASN.1 character-string alternatives as a CHOICE and converts it to and from
 * BER. A value is chosen through a setter, the two-argument constructor or decode, and the active
 * choice ID lives in the inherited choiceID and element state. decode peeks at the incoming tag,
 * rewinds, and lets the matching string type read the whole encoding. encode writes only the
 * selected string. Both directions reject strings whose length falls outside 0 to 32768.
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

public class _localityName_Type extends Asn1Choice {
	/**
	 * Choice IDs 1 to 7 link the setters, getElemName, decode and encode; decode derives the ID
	 * from the incoming tag, and encode switches on it.
	 */
	public static final byte _UTF8STRING = 1;
	public static final byte _NUMERICSTRING = 2;
	public static final byte _PRINTABLESTRING = 3;
	public static final byte _TELETEXSTRING = 4;
	public static final byte _IA5STRING = 5;
	public static final byte _UNIVERSALSTRING = 6;
	public static final byte _BMPSTRING = 7;

	/**
	 * The element must be the string class that matches choiceID, because encode casts
	 * getElement() to that class and a mismatch throws ClassCastException.
	 */
	public _localityName_Type(byte choiceID, Asn1Type element) {
		setElement(choiceID, element);
	}

	@Override
	public String getElemName()
	{
		// Gives the alternative's field name for IDs 1 to 7, and "UNDEFINED" for any other ID,
		// including a choice that was never set.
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
	 * Selects no alternative; decode or a setter must run before encode, whose default branch
	 * throws on an unselected choice.
	 */
	public _localityName_Type() {
	}

	/**
	 * Every setter replaces whatever alternative was held before, so the last call wins.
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
		// Marking lets the buffer rewind after peeking at the tag and length, so the chosen string
		// can read its own tag again with explicit set to true.
		decodeBuffer.mark(8);
		int totLen = decodeBuffer.decodeTagAndLength(tagId);
		// Only universal primitive tags match: 12 UTF8String, 18 NumericString, 19
		// PrintableString, 20 TeletexString, 22 IA5String, 28 UniversalString, 30 BMPString. For
		// example, a leading byte 0x13 is universal primitive tag 19, so choice 3 is taken.
		if (tagId.equals((short) 0, (short) 0, 12)) {
			decodeBuffer.reset();
			Asn1UTF8String $element = new Asn1UTF8String();
			// setElement has to come first, because the next line decodes through the inherited
			// element field and not through the local variable.
			setElement(1, $element);
			// totLen, the length read during the peek, is passed on as the implied length.
			element.decode(decodeBuffer, true, totLen);
			// A decoded string longer than 32768, for example 32769, raises Asn1ConsVioException
			// after the choice is already set to that element.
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
			// Any other tag, including a constructed-form string encoding, stops decoding with
			// Asn1InvalidChoiceOptionException.
			throw new Asn1InvalidChoiceOptionException(decodeBuffer, tagId);
		}
	}

	@Override
	public int encode(Asn1BerEncodeBuffer encodeBuffer, boolean explicit)
			throws Asn1Exception {
		int totLen = 0;
		// Only the selected alternative is written, with its own universal tag. The choice adds no
		// bytes of its own, so the count returned equals the element's encoded length.
		switch (choiceID) {
		case 1:
			Asn1UTF8String utf8String = (Asn1UTF8String)getElement();
			// The 0 to 32768 bound from decode is checked here before the element is encoded, so
			// this method writes nothing for an oversize value.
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
			// This branch is reached when no alternative was selected, as after the no-argument
			// constructor.
			throw new Asn1InvalidChoiceOptionException();
		}
		totLen += 0;
		// Example: a 5-character PrintableString encodes as one tag byte, one length byte and 5
		// content bytes, so the method returns 7.
		return totLen;
	}
}
