/*
 * Models an ASN.1 CHOICE among five universal string types for one piece of a postal address line,
 * with each alternative limited to a length of 1 to 32768. The choice id constants select the
 * alternative, the setters and the two-argument constructor store the chosen string through
 * setElement, and getElemName maps the id to its field name. decode picks the alternative from the
 * tag that comes next and then lets that string type read the same tag itself, while encode
 * dispatches on the stored id. Both directions apply the same length bound, so a value that
 * encodes also passes the check when it is decoded.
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

/**
 * Класс представляет собой порцию строки почтового адреса. 
 */
public class PostalAddress_element extends Asn1Choice {
  /**
   * Choice ids held in choiceID, which getElemName and encode switch on; the bytes on the wire
   * come from each string's own universal tag, not from these numbers.
   */
  public static final byte _UTF8STRING         = 1;
  public static final byte _PRINTABLESTRING    = 2;
  public static final byte _TELETEXSTRING      = 3;
  public static final byte _UNIVERSALSTRING    = 4;
  public static final byte _BMPSTRING          = 5;

  public PostalAddress_element () {
  }

  /**
   * The element is stored as given, with no check that its class matches aChoiceID; encode casts
   * by id, so a mismatched pair fails there with ClassCastException.
   */
  public PostalAddress_element (byte aChoiceID, Asn1Type aElement) {
    setElement (aChoiceID, aElement);
  }

  /**
   * Any id other than the five constants yields "UNDEFINED"; the last case needs no break because
   * it ends the switch.
   */
  public String getElemName () {
    String name = "UNDEFINED";
    switch (choiceID) {
    case _UTF8STRING:
      name = "utf8String";
      break;
    case _PRINTABLESTRING:
      name = "printableString";
      break;
    case _TELETEXSTRING:
      name = "teletexString";
      break;
    case _UNIVERSALSTRING:
      name = "universalString";
      break;
    case _BMPSTRING:
      name = "bmpString";
    }
    return name;
  }

  public void set_utf8String (Asn1UTF8String aVal) {
    setElement (_UTF8STRING, aVal);
  }

  public void set_printableString (Asn1PrintableString aVal) {
    setElement (_PRINTABLESTRING, aVal);
  }

  public void set_teletexString (Asn1T61String aVal) {
    setElement (_TELETEXSTRING, aVal);
  }

  public void set_universalString (Asn1UniversalString aVal) {
    setElement (_UNIVERSALSTRING, aVal);
  }

  public void set_bmpString (Asn1BMPString aVal) {
    setElement (_BMPSTRING, aVal);
  }

  /**
   * Neither aExplicit nor aTlvLen is read: a CHOICE has no tag of its own, so the alternative is
   * chosen from the tag of the value that follows.
   */
  public void decode (Asn1BerDecodeBuffer aBuf, boolean aExplicit, int aTlvLen) throws Asn1Exception, IOException {
    int valLen;
    Asn1Tag tag = new Asn1Tag ();

    // Marks the position before the tag so each branch can reset and let the string's decode,
    // called with explicit true, read the same tag and length again.
    aBuf.mark (8);
    valLen = aBuf.decodeTagAndLength (tag);

    // universal primitive tags: 12 UTF8String, 19 PrintableString, 20 T61String, 28 UniversalString, 30 BMPString
    if (tag.equals ((short) 0, (short) 0, 12))  {
      aBuf.reset ();
      Asn1UTF8String element = new Asn1UTF8String ();
      // setElement runs before decoding, so if the decode or the length check below throws, this
      // object already holds the new, partly filled alternative.
      setElement (_UTF8STRING, element);
      element.decode (aBuf, true, valLen);
      // The bound is inclusive: a length of 0 or 32769 throws Asn1ConsVioException, while 1 and
      // 32768 pass; all five branches use the same bound.
      if (element.getLength () < 1 || element.getLength () > 32768)
        throw new Asn1ConsVioException ("utf8String.getLength()", element.getLength ());
    }
    else if (tag.equals ((short) 0, (short) 0, 19))  {
      aBuf.reset ();
      Asn1PrintableString element = new Asn1PrintableString ();
      setElement (_PRINTABLESTRING, element);
      element.decode (aBuf, true, valLen);
      if (element.getLength () < 1 || element.getLength () > 32768)
        throw new Asn1ConsVioException ("printableString.getLength()", element.getLength ());
    }
    else if (tag.equals ((short) 0, (short) 0, 20))  {
      aBuf.reset ();
      Asn1T61String element = new Asn1T61String ();
      setElement (_TELETEXSTRING, element);
      element.decode (aBuf, true, valLen);
      if (element.getLength () < 1 || element.getLength () > 32768)
        throw new Asn1ConsVioException ("teletexString.getLength()", element.getLength ());
    }
    else if (tag.equals ((short) 0, (short) 0, 28))  {
      aBuf.reset ();
      Asn1UniversalString element = new Asn1UniversalString ();
      setElement (_UNIVERSALSTRING, element);
      element.decode (aBuf, true, valLen);
      if (element.getLength () < 1 || element.getLength () > 32768)
        throw new Asn1ConsVioException ("universalString.getLength()", element.getLength ());
    }
    else if (tag.equals ((short) 0, (short) 0, 30))  {
      aBuf.reset ();
      Asn1BMPString element = new Asn1BMPString ();
      setElement (_BMPSTRING, element);
      element.decode (aBuf, true, valLen);
      if (element.getLength () < 1 || element.getLength () > 32768)
        throw new Asn1ConsVioException ("bmpString.getLength()", element.getLength ());
    }
    else
      throw new Asn1InvalidChoiceOptionException (aBuf, tag);
  }

  /**
   * Writes only the chosen string, with its own universal tag because true is passed; aExplicit is
   * not read, and totalLen is the byte count from that single encode.
   */
  public int encode (Asn1BerEncodeBuffer aBuf, boolean aExplicit) throws Asn1Exception {
    int totalLen = 0;
    switch (choiceID) {
    case _UTF8STRING:
      Asn1UTF8String _utf8string = (Asn1UTF8String)getElement ();
      // Same 1 to 32768 bound as decode, checked before anything is written, so a rejected value
      // adds nothing to the buffer.
      if (_utf8string.getLength () < 1 || _utf8string.getLength () > 32768)
        throw new Asn1ConsVioException ("utf8String.getLength()", _utf8string.getLength ());
      totalLen += _utf8string.encode (aBuf, true);
      break;
    case _PRINTABLESTRING:
      Asn1PrintableString _printablestring = (Asn1PrintableString)getElement ();
      if (_printablestring.getLength () < 1 || _printablestring.getLength () > 32768)
        throw new Asn1ConsVioException ("printableString.getLength()", _printablestring.getLength ());
      totalLen += _printablestring.encode (aBuf, true);
      break;
    case _TELETEXSTRING:
      Asn1T61String _teletexstring = (Asn1T61String)getElement ();
      if (_teletexstring.getLength () < 1 || _teletexstring.getLength () > 32768)
        throw new Asn1ConsVioException ("teletexString.getLength()", _teletexstring.getLength ());
      totalLen += _teletexstring.encode (aBuf, true);
      break;
    case _UNIVERSALSTRING:
      Asn1UniversalString _universalstring = (Asn1UniversalString)getElement ();
      if (_universalstring.getLength () < 1 || _universalstring.getLength () > 32768)
        throw new Asn1ConsVioException ("universalString.getLength()", _universalstring.getLength ());
      totalLen += _universalstring.encode (aBuf, true);
      break;
    case _BMPSTRING:
      Asn1BMPString _bmpstring = (Asn1BMPString)getElement ();
      if (_bmpstring.getLength () < 1 || _bmpstring.getLength () > 32768)
        throw new Asn1ConsVioException ("bmpString.getLength()", _bmpstring.getLength ());
      totalLen += _bmpstring.encode (aBuf, true);
      break;
    default:
      // Reached when choiceID holds none of the five constants, so an alternative must be set
      // before encoding.
      throw new Asn1InvalidChoiceOptionException ();
    }

    return totalLen;
  }
}
