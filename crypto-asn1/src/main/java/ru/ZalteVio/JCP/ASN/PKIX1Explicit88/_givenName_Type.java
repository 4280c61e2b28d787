/*
 * Models an ASN.1 CHOICE among seven character-string types, storing one chosen string with a byte
 * choice ID from 1 to 7. decode reads the next tag, rewinds, and hands the buffer to a fresh
 * string of the matching universal type, while encode casts the stored element by its ID and
 * writes it with its own tag. In both directions the string's length must lie between 0 and 32768,
 * or an Asn1ConsVioException is raised. getElemName turns the current ID back into the
 * alternative's field name.
 */
package ru.ZalteVio.JCP.ASN.PKIX1Explicit88;

public class _givenName_Type extends com.solnero.asn1j.runtime.Asn1Choice {
  /**
   * decode, encode, getElemName and the setters all key on these IDs; an ID outside 1 to 7 yields
   * "UNDEFINED" from getElemName and an exception from encode.
   */
  public static final byte _UTF8STRING = 1;
  public static final byte _NUMERICSTRING = 2;
  public static final byte _PRINTABLESTRING = 3;
  public static final byte _TELETEXSTRING = 4;
  public static final byte _IA5STRING = 5;
  public static final byte _UNIVERSALSTRING = 6;
  public static final byte _BMPSTRING = 7;

  public _givenName_Type() {
  }

  /**
   * Accepts any ID and element pairing unchecked, so the caller must match them; an element of the
   * wrong class fails later with a ClassCastException in encode.
   */
  public _givenName_Type(byte choiceID, com.solnero.asn1j.runtime.Asn1Type element) {
    setElement(choiceID, element);
  }

  /**
   * Returns the field name of the stored alternative, or "UNDEFINED" when the ID matches none of
   * the seven constants.
   */
  public String getElemName() {
    String elemName = "UNDEFINED";

    switch (choiceID) {
    case _UTF8STRING:
      elemName = "utf8String";
      break;
    case _NUMERICSTRING:
      elemName = "numericString";
      break;
    case _PRINTABLESTRING:
      elemName = "printableString";
      break;
    case _TELETEXSTRING:
      elemName = "teletexString";
      break;
    case _IA5STRING:
      elemName = "ia5String";
      break;
    case _UNIVERSALSTRING:
      elemName = "universalString";
      break;
    case _BMPSTRING:
      elemName = "bmpString";
      break;
    }

    return elemName;
  }

  /**
   * Setting one alternative replaces whichever string was held before, since setElement stores a
   * single element and ID.
   */
  public void set_utf8String(com.solnero.asn1j.runtime.Asn1UTF8String value) {
    setElement(_UTF8STRING, value);
  }

  public void set_numericString(com.solnero.asn1j.runtime.Asn1NumericString value) {
    setElement(_NUMERICSTRING, value);
  }

  public void set_printableString(com.solnero.asn1j.runtime.Asn1PrintableString value) {
    setElement(_PRINTABLESTRING, value);
  }

  public void set_teletexString(com.solnero.asn1j.runtime.Asn1T61String value) {
    setElement(_TELETEXSTRING, value);
  }

  public void set_ia5String(com.solnero.asn1j.runtime.Asn1IA5String value) {
    setElement(_IA5STRING, value);
  }

  public void set_universalString(com.solnero.asn1j.runtime.Asn1UniversalString value) {
    setElement(_UNIVERSALSTRING, value);
  }

  public void set_bmpString(com.solnero.asn1j.runtime.Asn1BMPString value) {
    setElement(_BMPSTRING, value);
  }

  public void decode(com.solnero.asn1j.runtime.Asn1BerDecodeBuffer true_buf, boolean explicit, int totalLength) throws com.solnero.asn1j.runtime.Asn1Exception,
      java.io.IOException {
    com.solnero.asn1j.runtime.Asn1Tag tag = new com.solnero.asn1j.runtime.Asn1Tag();

    // The mark lets reset() rewind over the tag and length read just below, so that the matched
    // string decodes them itself.
    true_buf.mark(8);
    int a_length = true_buf.decodeTagAndLength(tag);
    // Matches universal class, primitive form, number 12 (UTF8String); the constructed form of a
    // string type matches no branch and ends in the invalid-option exception.
    if (tag.equals((short) 0, (short) 0, 12)) {
      true_buf.reset();
      com.solnero.asn1j.runtime.Asn1UTF8String _utf8String = new com.solnero.asn1j.runtime.Asn1UTF8String();
      setElement(_UTF8STRING, _utf8String);
      // setElement has just made element refer to _utf8String, so decoding through element fills
      // it, reading its own tag; a_length comes from the peek.
      element.decode(true_buf, true, a_length);
      // The check follows decoding, so an oversized value is already stored under this ID when the
      // exception is thrown; 32768 passes, 32769 does not.
      if (_utf8String.getLength() < 0 || _utf8String.getLength() > 32768) {
        throw new com.solnero.asn1j.runtime.Asn1ConsVioException("utf8String.getLength()", _utf8String.getLength());
      }
    }
    else if (tag.equals((short) 0, (short) 0, 18)) {
      true_buf.reset();
      com.solnero.asn1j.runtime.Asn1NumericString _numericString = new com.solnero.asn1j.runtime.Asn1NumericString();
      setElement(_NUMERICSTRING, _numericString);
      element.decode(true_buf, true, a_length);
      if (_numericString.getLength() < 0 || _numericString.getLength() > 32768) {
        throw new com.solnero.asn1j.runtime.Asn1ConsVioException("numericString.getLength()", _numericString.getLength());
      }
    }
    else if (tag.equals((short) 0, (short) 0, 19)) {
      true_buf.reset();
      com.solnero.asn1j.runtime.Asn1PrintableString _printableString = new com.solnero.asn1j.runtime.Asn1PrintableString();
      setElement(_PRINTABLESTRING, _printableString);
      element.decode(true_buf, true, a_length);
      if (_printableString.getLength() < 0 || _printableString.getLength() > 32768) {
        throw new com.solnero.asn1j.runtime.Asn1ConsVioException("printableString.getLength()", _printableString.getLength());
      }
    }
    else if (tag.equals((short) 0, (short) 0, 20)) {
      true_buf.reset();
      com.solnero.asn1j.runtime.Asn1T61String _teletexString = new com.solnero.asn1j.runtime.Asn1T61String();
      setElement(_TELETEXSTRING, _teletexString);
      element.decode(true_buf, true, a_length);
      if (_teletexString.getLength() < 0 || _teletexString.getLength() > 32768) {
        throw new com.solnero.asn1j.runtime.Asn1ConsVioException("teletexString.getLength()", _teletexString.getLength());
      }
    }
    else if (tag.equals((short) 0, (short) 0, 22)) {
      true_buf.reset();
      com.solnero.asn1j.runtime.Asn1IA5String _ia5String = new com.solnero.asn1j.runtime.Asn1IA5String();
      setElement(_IA5STRING, _ia5String);
      element.decode(true_buf, true, a_length);
      if (_ia5String.getLength() < 0 || _ia5String.getLength() > 32768) {
        throw new com.solnero.asn1j.runtime.Asn1ConsVioException("ia5String.getLength()", _ia5String.getLength());
      }
    }
    else if (tag.equals((short) 0, (short) 0, 28)) {
      true_buf.reset();
      com.solnero.asn1j.runtime.Asn1UniversalString _universalString = new com.solnero.asn1j.runtime.Asn1UniversalString();
      setElement(_UNIVERSALSTRING, _universalString);
      element.decode(true_buf, true, a_length);
      if (_universalString.getLength() < 0 || _universalString.getLength() > 32768) {
        throw new com.solnero.asn1j.runtime.Asn1ConsVioException("universalString.getLength()", _universalString.getLength());
      }
    }
    else if (tag.equals((short) 0, (short) 0, 30)) {
      true_buf.reset();
      com.solnero.asn1j.runtime.Asn1BMPString _bmpString = new com.solnero.asn1j.runtime.Asn1BMPString();
      setElement(_BMPSTRING, _bmpString);
      element.decode(true_buf, true, a_length);
      if (_bmpString.getLength() < 0 || _bmpString.getLength() > 32768) {
        throw new com.solnero.asn1j.runtime.Asn1ConsVioException("bmpString.getLength()", _bmpString.getLength());
      }
    }
    else {
      // An unmatched tag throws without reset, so the buffer position stays after the tag and
      // length.
      throw new com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException(true_buf, tag);
    }
  }

  /**
   * Writes only the stored alternative, with its own tag, and returns the size its encode reports;
   * since the bound check comes first, a length outside 0 to 32768 throws before any bytes are
   * written.
   */
  public int encode(com.solnero.asn1j.runtime.Asn1BerEncodeBuffer _alloc_buf, boolean explicit) throws com.solnero.asn1j.runtime.Asn1Exception {
    int size = 0;

    switch (choiceID) {
    case _UTF8STRING:
      // This cast holds when the element came from a setter or decode, which store each class
      // under its own ID.
      com.solnero.asn1j.runtime.Asn1UTF8String _utf8String = (com.solnero.asn1j.runtime.Asn1UTF8String)getElement();
      if (_utf8String.getLength() < 0 || _utf8String.getLength() > 32768) {
        throw new com.solnero.asn1j.runtime.Asn1ConsVioException("utf8String.getLength()", _utf8String.getLength());
      }
      size += _utf8String.encode(_alloc_buf, true);
      break;
    case _NUMERICSTRING:
      com.solnero.asn1j.runtime.Asn1NumericString _numericString = (com.solnero.asn1j.runtime.Asn1NumericString)getElement();
      if (_numericString.getLength() < 0 || _numericString.getLength() > 32768) {
        throw new com.solnero.asn1j.runtime.Asn1ConsVioException("numericString.getLength()", _numericString.getLength());
      }
      size += _numericString.encode(_alloc_buf, true);
      break;
    case _PRINTABLESTRING:
      com.solnero.asn1j.runtime.Asn1PrintableString _printableString = (com.solnero.asn1j.runtime.Asn1PrintableString)getElement();
      if (_printableString.getLength() < 0 || _printableString.getLength() > 32768) {
        throw new com.solnero.asn1j.runtime.Asn1ConsVioException("printableString.getLength()", _printableString.getLength());
      }
      size += _printableString.encode(_alloc_buf, true);
      break;
    case _TELETEXSTRING:
      com.solnero.asn1j.runtime.Asn1T61String _teletexString = (com.solnero.asn1j.runtime.Asn1T61String)getElement();
      if (_teletexString.getLength() < 0 || _teletexString.getLength() > 32768) {
        throw new com.solnero.asn1j.runtime.Asn1ConsVioException("teletexString.getLength()", _teletexString.getLength());
      }
      size += _teletexString.encode(_alloc_buf, true);
      break;
    case _IA5STRING:
      com.solnero.asn1j.runtime.Asn1IA5String _ia5String = (com.solnero.asn1j.runtime.Asn1IA5String)getElement();
      if (_ia5String.getLength() < 0 || _ia5String.getLength() > 32768) {
        throw new com.solnero.asn1j.runtime.Asn1ConsVioException("ia5String.getLength()", _ia5String.getLength());
      }
      size += _ia5String.encode(_alloc_buf, true);
      break;
    case _UNIVERSALSTRING:
      com.solnero.asn1j.runtime.Asn1UniversalString _universalString = (com.solnero.asn1j.runtime.Asn1UniversalString)getElement();
      if (_universalString.getLength() < 0 || _universalString.getLength() > 32768) {
        throw new com.solnero.asn1j.runtime.Asn1ConsVioException("universalString.getLength()", _universalString.getLength());
      }
      size += _universalString.encode(_alloc_buf, true);
      break;
    case _BMPSTRING:
      com.solnero.asn1j.runtime.Asn1BMPString _bmpString = (com.solnero.asn1j.runtime.Asn1BMPString)getElement();

      if (_bmpString.getLength() < 0 || _bmpString.getLength() > 32768) {
        throw new com.solnero.asn1j.runtime.Asn1ConsVioException("bmpString.getLength()", _bmpString.getLength());
      }

      size += _bmpString.encode(_alloc_buf, true);
      break;
    // Any ID outside 1 to 7 throws here and writes nothing.
    default:
      throw new com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException();
    }

    return size;
  }

}
