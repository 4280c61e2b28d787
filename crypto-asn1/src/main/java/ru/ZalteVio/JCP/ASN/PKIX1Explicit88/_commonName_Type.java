/*
 * Decodes and encodes a BER CHOICE whose value is one of seven ASN.1 string types. The byte
 * constants are selector values kept in choiceID, which Asn1Choice supplies. decode picks the
 * selector from the universal tag it reads, and encode switches on choiceID to recover the stored
 * string. Both directions reject a string whose getLength() falls outside 0 to 32768 with
 * Asn1ConsVioException, and an unmatched tag or selector raises Asn1InvalidChoiceOptionException.
 */
package ru.ZalteVio.JCP.ASN.PKIX1Explicit88;

import com.solnero.asn1j.runtime.Asn1BMPString;
import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1IA5String;
import com.solnero.asn1j.runtime.Asn1NumericString;
import com.solnero.asn1j.runtime.Asn1PrintableString;
import com.solnero.asn1j.runtime.Asn1T61String;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.Asn1UTF8String;
import com.solnero.asn1j.runtime.Asn1UniversalString;

import java.io.IOException;

public class _commonName_Type extends com.solnero.asn1j.runtime.Asn1Choice {

    public _commonName_Type() {}

    /**
     * The element's class must match the selector given, because encode casts getElement() to the
     * class tied to that selector and fails otherwise.
     */
    public _commonName_Type(byte type, Asn1Type el) {
        setElement(type, el);
    }

    /**
     * Gives the alternative's field name for the current choiceID, and "UNDEFINED" for any value
     * outside 1 to 7.
     */
    public String getElemName() {
        switch(choiceID) {
        case _UTF8STRING: return "utf8String";
        case _NUMERICSTRING: return "numericString";
        case _PRINTABLESTRING: return "printableString";
        case _TELETEXSTRING: return "teletexString";
        case _IA5STRING: return "ia5String";
        case _UNIVERSALSTRING: return "universalString";
        case _BMPSTRING: return "bmpString";
        default: return "UNDEFINED";
        }
    }          


    /**
     * Selector values are distinct from BER tag numbers; for example, _PRINTABLESTRING is 3 while
     * a PrintableString carries universal tag 19.
     */
    public static final byte _UTF8STRING = 1;


    public static final byte _NUMERICSTRING = 2;


    public static final byte _PRINTABLESTRING = 3;


    public static final byte _TELETEXSTRING = 4;


    public static final byte _IA5STRING = 5;


    public static final byte _UNIVERSALSTRING = 6;


    public static final byte _BMPSTRING = 7;

    public void set_utf8String(com.solnero.asn1j.runtime.Asn1UTF8String val) {
        setElement(_UTF8STRING, val);
    }

    public void set_numericString(com.solnero.asn1j.runtime.Asn1NumericString val) {
        setElement(_NUMERICSTRING, val);
    }

    public void set_printableString(com.solnero.asn1j.runtime.Asn1PrintableString val) {
        setElement(_PRINTABLESTRING, val);
    }

    public void set_teletexString(com.solnero.asn1j.runtime.Asn1T61String val) {
        setElement(_TELETEXSTRING, val);
    }

    public void set_ia5String(com.solnero.asn1j.runtime.Asn1IA5String val) {
        setElement(_IA5STRING, val);
    }

    public void set_universalString(com.solnero.asn1j.runtime.Asn1UniversalString val) {
        setElement(_UNIVERSALSTRING, val);
    }

    public void set_bmpString(com.solnero.asn1j.runtime.Asn1BMPString val) {
        setElement(_BMPSTRING, val);
    }

    public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int elmLen)
            throws com.solnero.asn1j.runtime.Asn1Exception, IOException {

        Asn1Tag tlv = new Asn1Tag();
        // The mark lets the header bytes read by decodeTagAndLength be read again, so the chosen
        // string can decode its own tag.
        buf.mark(8);    // save current position

        int len = buf.decodeTagAndLength(tlv);

        // The tag is compared by class, form and number; universal 12 is UTF8String, and the
        // following branches test 18, 19, 20, 22, 28 and 30 for Numeric, Printable, Teletex, IA5,
        // Universal and BMP strings.
        if(tlv.equals((short)0, (short)0, 12)) {
            buf.reset();
            Asn1UTF8String el = new Asn1UTF8String();
            // The alternative is selected before its content is decoded, so if decoding or the
            // length check throws, the object still holds this selector and the partly decoded
            // string.
            setElement(_UTF8STRING, el);
            element.decode(buf, true, len);

            
            // The bound is inclusive at both ends: a length of exactly 32768 is accepted, while
            // 32769 throws with the field name and the length.
            if( (el.getLength() < 0) ||
                (el.getLength() > 32768))
                {
                  throw new com.solnero.asn1j.runtime.Asn1ConsVioException("utf8String.getLength()", el.getLength());
                }

        } else if(tlv.equals((short)0, (short)0, 18)) {
            buf.reset();
            Asn1NumericString el = new Asn1NumericString();
            setElement(_NUMERICSTRING, el);
            element.decode(buf, true, len);

            if( (el.getLength() < 0) ||
                (el.getLength() > 32768))
                {
                  throw new com.solnero.asn1j.runtime.Asn1ConsVioException("numericString.getLength()", el.getLength());
                } 

        } else if(tlv.equals((short)0, (short)0, 19)) {
            // For example, a header with tag byte 0x13 (universal, primitive, number 19) lands
            // here and stores an Asn1PrintableString under selector 3.
            buf.reset();
            Asn1PrintableString el = new Asn1PrintableString();
            setElement(_PRINTABLESTRING, el);
            element.decode(buf, true, len);

            if( (el.getLength() < 0) ||
                (el.getLength() > 32768))
                {
                  throw new com.solnero.asn1j.runtime.Asn1ConsVioException("printableString.getLength()", el.getLength());
                } 

        } else if(tlv.equals((short)0, (short)0, 20)) {
            buf.reset();
            Asn1T61String el = new Asn1T61String();
            setElement(_TELETEXSTRING, el);
            element.decode(buf, true, len);

            if( (el.getLength() < 0) ||
                (el.getLength() > 32768))
                {
                  throw new com.solnero.asn1j.runtime.Asn1ConsVioException("teletexString.getLength()", el.getLength());
                } 

        } else if(tlv.equals((short)0, (short)0, 22)) {
            buf.reset();
            Asn1IA5String el = new Asn1IA5String();
            setElement(_IA5STRING, el);
            element.decode(buf, true, len);

              if( (el.getLength() < 0) ||
                (el.getLength() > 32768))
                {
                  throw new com.solnero.asn1j.runtime.Asn1ConsVioException("ia5String.getLength()", el.getLength());
                } 

        } else if(tlv.equals((short)0, (short)0, 28)) {
            buf.reset();
            Asn1UniversalString el = new Asn1UniversalString();
            setElement(_UNIVERSALSTRING, el);
            element.decode(buf, true, len);

            if( (el.getLength() < 0) ||
                (el.getLength() > 32768))
                {
                  throw new com.solnero.asn1j.runtime.Asn1ConsVioException("universalString.getLength()", el.getLength());
                } 

        } else if(tlv.equals((short)0, (short)0, 30)) {
            buf.reset();
            Asn1BMPString el = new Asn1BMPString();
            setElement(_BMPSTRING, el);
            element.decode(buf, true, len);

            if( (el.getLength() < 0) ||
                (el.getLength() > 32768))
                {
                  throw new com.solnero.asn1j.runtime.Asn1ConsVioException("bmpString.getLength()", el.getLength());
                }

        } else {
            // Any other tag, including a string type outside the seven listed, ends decoding here
            // with the tag that was read.
            throw new com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException(buf, tlv);
        }
    }

    /**
     * A CHOICE adds no tag of its own: the explicit argument is not read, and the chosen string
     * always writes its own universal tag and length.
     */
    public int encode(Asn1BerEncodeBuffer buf, boolean explicit)
            throws com.solnero.asn1j.runtime.Asn1Exception {

        int total = 0;

        switch(choiceID) {
        case _UTF8STRING:
            // The cast follows the selector in choiceID, so an element stored with a mismatched
            // selector fails here before anything is written.
            com.solnero.asn1j.runtime.Asn1UTF8String el1 =
                    (com.solnero.asn1j.runtime.Asn1UTF8String)getElement();

             // The length is checked before encoding, so a value that is too long throws without
             // writing bytes into the buffer.
             if( (el1.getLength() < 0) ||
                (el1.getLength() > 32768))
                {
                  throw new com.solnero.asn1j.runtime.Asn1ConsVioException("utf8String.getLength()", el1.getLength());
                }

            // The returned count includes the string's tag and length bytes, and it becomes this
            // method's total.
            total += el1.encode(buf, true);
            break;
        case _NUMERICSTRING:
            com.solnero.asn1j.runtime.Asn1NumericString el2 =
                    (com.solnero.asn1j.runtime.Asn1NumericString)getElement();

             if( (el2.getLength() < 0) ||
                (el2.getLength() > 32768))
                {
                  throw new com.solnero.asn1j.runtime.Asn1ConsVioException("numericString.getLength()", el2.getLength());
                } 

            total += el2.encode(buf, true);
            break;
        case _PRINTABLESTRING:
            com.solnero.asn1j.runtime.Asn1PrintableString el3 =
                    (com.solnero.asn1j.runtime.Asn1PrintableString)getElement();

             if( (el3.getLength() < 0) ||
                (el3.getLength() > 32768))
                {
                  throw new com.solnero.asn1j.runtime.Asn1ConsVioException("printableString.getLength()", el3.getLength());
                } 

            total += el3.encode(buf, true);
            break;
        case _TELETEXSTRING:
            com.solnero.asn1j.runtime.Asn1T61String el4 =
                    (com.solnero.asn1j.runtime.    Asn1T61String)getElement();

             if( (el4.getLength() < 0) ||
                (el4.getLength() > 32768))
                {
                  throw new com.solnero.asn1j.runtime.Asn1ConsVioException("teletexString.getLength()", el4.getLength());
                } 

            total += el4.encode(buf, true);
            break;
        case _IA5STRING:
            com.solnero.asn1j.runtime.Asn1IA5String el5 =
                    (com.solnero.asn1j.runtime.  Asn1IA5String)getElement();

             if( (el5.getLength() < 0) ||
                (el5.getLength() > 32768))
                {
                  throw new com.solnero.asn1j.runtime.Asn1ConsVioException("ia5String.getLength()", el5.getLength());
                } 

            total += el5.encode(buf, true);
            break;
        case _UNIVERSALSTRING:
            com.solnero.asn1j.runtime.Asn1UniversalString el6 =
                    (com.solnero.asn1j.runtime.    Asn1UniversalString)getElement();

             if( (el6.getLength() < 0) ||
                (el6.getLength() > 32768))
                {
                  throw new com.solnero.asn1j.runtime.Asn1ConsVioException("universalString.getLength()", el6.getLength());
                } 

            total += el6.encode(buf, true);
            break;
        case _BMPSTRING:
            com.solnero.asn1j.runtime.Asn1BMPString el7 =
                    (com.solnero.asn1j.runtime.      Asn1BMPString)getElement();

             if( (el7.getLength() < 0) ||
                (el7.getLength() > 32768))
                {
                  throw new com.solnero.asn1j.runtime.Asn1ConsVioException("bmpString.getLength()", el7.getLength());
                } 

            total += el7.encode(buf, true);
            break;
        // Reached when no alternative has been selected or choiceID holds a value other than 1 to
        // 7.
        default:
            throw new com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException();
        }

        return total;
    }

}
