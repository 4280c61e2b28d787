/*
 * Models an ASN.1 CHOICE whose value is one of seven universal character string types, each
 * limited to at most 32768 characters. The setters or the two-argument constructor select an
 * alternative by storing a case id from 1 to 7 together with the value, and encode switches on
 * that id to pick the cast and the bound check. Decode runs the other way: it peeks at the next
 * BER tag, picks the alternative whose universal tag number matches, lets that string type read
 * its own tag and content, and then applies the same length bound.
 */
package ru.ZalteVio.JCP.ASN.Gost_Qualified_Certificate;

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

/**
 * Case ids that setElement stores in choiceID; encode and getElemName map them back to string
 * types, so these numbers, the setters and the switch cases must stay in step.
 */
public class OGRNIP extends Asn1Choice {
    public static final byte _UTF8STRING = 1;
    public static final byte _NUMERICSTRING = 2;
    public static final byte _PRINTABLESTRING = 3;
    public static final byte _TELETEXSTRING = 4;
    public static final byte _IA5STRING = 5;
    public static final byte _UNIVERSALSTRING = 6;
    public static final byte _BMPSTRING = 7;

    public OGRNIP() {}

    /**
     * Stores caseId and val as given, with no check that val's type matches the id; a mismatch
     * shows up later as a ClassCastException from the casts in encode.
     */
    public OGRNIP(byte caseId, Asn1Type val) {
        setElement(caseId, val);
    }

    /**
     * Each setter fixes the alternative by id and replaces any earlier choice; the 32768 bound is
     * not checked here, only when encode runs.
     */
    public void set_utf8String(Asn1UTF8String val) {
        setElement(1, val);
    }

    public void set_numericString(Asn1NumericString val) {
        setElement(2, val);
    }

    public void set_printableString(Asn1PrintableString val) {
        setElement(3, val);
    }

    public void set_teletexString(Asn1T61String val) {
        setElement(4, val);
    }

    public void set_ia5String(Asn1IA5String val) {
        setElement(5, val);
    }

    public void set_universalString(Asn1UniversalString val) {
        setElement(6, val);
    }

    public void set_bmpString(Asn1BMPString val) {
        setElement(7, val);
    }

    /**
     * Gives the field name of the current alternative; any choiceID outside 1 to 7 yields
     * "UNDEFINED".
     */
    public String getElemName() {
        switch (choiceID) {
            case 1:
                return "utf8String";
            case 2:
                return "numericString";
            case 3:
                return "printableString";
            case 4:
                return "teletexString";
            case 5:
                return "ia5String";
            case 6:
                return "universalString";
            case 7:
                return "bmpString";
        }
        return "UNDEFINED";
    }

    public void decode(Asn1BerDecodeBuffer _aBuf, boolean _explicit, int implicitLen) throws Asn1Exception, IOException {
        Asn1Tag tag = new Asn1Tag();

        // Marks the position before reading the header so that reset can rewind; the chosen string
        // type then decodes with explicit set to true and reads the same tag and length again
        // itself.
        _aBuf.mark(8);

        int encodedTagLen = _aBuf.decodeTagAndLength(tag);

        // Class 0 and form 0 mean universal and primitive, so only primitive encodings match; 12
        // is the UTF8String tag, 18 NumericString, 19 PrintableString, 20 TeletexString, 22
        // IA5String, 28 UniversalString, 30 BMPString. Example: header bytes 0x12 0x0F carry tag
        // 18, select this chain's NumericString branch, set choiceID to 2, and fifteen digits
        // decode with length 15, inside the bound.
        if (tag.equals((short)0, (short)0, 12)) {
            _aBuf.reset();

            Asn1UTF8String _v = new Asn1UTF8String();
            // setElement runs before decode so that element refers to the new instance; if decode
            // throws, the choice already holds this id.
            setElement((byte)1, _v);
            element.decode(_aBuf, true, encodedTagLen);

            // The bound is checked only after the content is read, so a 32769-character string is
            // fully consumed before the constraint exception is thrown; exactly 32768 passes.
            if (((Asn1UTF8String)element).getLength() < 0 || ((Asn1UTF8String)element).getLength() > 32768) {
                throw new Asn1ConsVioException("utf8String.getLength()", ((Asn1UTF8String)element).getLength());
            }

        } else if (tag.equals((short)0, (short)0, 18)) {
            _aBuf.reset();

            Asn1NumericString _v = new Asn1NumericString();
            setElement((byte)2, _v);
            element.decode(_aBuf, true, encodedTagLen);

            if (((Asn1NumericString)element).getLength() < 0 || ((Asn1NumericString)element).getLength() > 32768) {
                throw new Asn1ConsVioException("numericString.getLength()", ((Asn1NumericString)element).getLength());
            }

        } else if (tag.equals((short)0, (short)0, 19)) {
            _aBuf.reset();

            Asn1PrintableString _v = new Asn1PrintableString();
            setElement((byte)3, _v);
            element.decode(_aBuf, true, encodedTagLen);

            if (((Asn1PrintableString)element).getLength() < 0 || ((Asn1PrintableString)element).getLength() > 32768) {
                throw new Asn1ConsVioException("printableString.getLength()", ((Asn1PrintableString)element).getLength());
            }

        } else if (tag.equals((short)0, (short)0, 20)) {
            _aBuf.reset();

            Asn1T61String _v = new Asn1T61String();
            setElement((byte)4, _v);
            element.decode(_aBuf, true, encodedTagLen);

            if (((Asn1T61String)element).getLength() < 0 || ((Asn1T61String)element).getLength() > 32768) {
                throw new Asn1ConsVioException("teletexString.getLength()", ((Asn1T61String)element).getLength());
            }

        } else if (tag.equals((short)0, (short)0, 22)) {
            _aBuf.reset();

            Asn1IA5String _v = new Asn1IA5String();
            setElement((byte)5, _v);
            element.decode(_aBuf, true, encodedTagLen);

            if (((Asn1IA5String)element).getLength() < 0 || ((Asn1IA5String)element).getLength() > 32768) {
                throw new Asn1ConsVioException("ia5String.getLength()", ((Asn1IA5String)element).getLength());
            }

        } else if (tag.equals((short)0, (short)0, 28)) {
            _aBuf.reset();

            Asn1UniversalString _v = new Asn1UniversalString();
            setElement((byte)6, _v);
            element.decode(_aBuf, true, encodedTagLen);

            if (((Asn1UniversalString)element).getLength() < 0 || ((Asn1UniversalString)element).getLength() > 32768) {
                throw new Asn1ConsVioException("universalString.getLength()", ((Asn1UniversalString)element).getLength());
            }

        } else if (tag.equals((short)0, (short)0, 30)) {
            _aBuf.reset();

            Asn1BMPString _v = new Asn1BMPString();
            setElement((byte)7, _v);
            element.decode(_aBuf, true, encodedTagLen);

            if (((Asn1BMPString)element).getLength() < 0 || ((Asn1BMPString)element).getLength() > 32768) {
                throw new Asn1ConsVioException("bmpString.getLength()", ((Asn1BMPString)element).getLength());
            }

        } else {
            // Any other tag, including a constructed string form or a non-universal class, rejects
            // the whole value; reset is not called here, so the buffer stays past the header that
            // was read.
            throw new Asn1InvalidChoiceOptionException(_aBuf, tag);
        }
    }

    /**
     * Writes only the chosen alternative with its own universal tag, since a CHOICE adds no tag of
     * its own; the _explicit argument is not consulted, and the result is the byte count that the
     * element's encode reports.
     */
    public int encode(Asn1BerEncodeBuffer _aBuf, boolean _explicit) throws Asn1Exception {
        int totalLen = 0;
        int encVal;
        switch (choiceID) {
            case 1:
                // The bound is checked before anything is written, so a too-long string leaves the
                // buffer untouched; a 40000-character value throws here while one of 32768
                // characters is encoded.
                if (((Asn1UTF8String)getElement()).getLength() < 0 || ((Asn1UTF8String)getElement()).getLength() > 32768) {
                    throw new Asn1ConsVioException("utf8String.getLength()", ((Asn1UTF8String)getElement()).getLength());
                }

                encVal = ((Asn1UTF8String)getElement()).encode(_aBuf, true);
                totalLen += encVal;
                break;

            case 2:
                if (((Asn1NumericString)getElement()).getLength() < 0 || ((Asn1NumericString)getElement()).getLength() > 32768) {
                    throw new Asn1ConsVioException("numericString.getLength()", ((Asn1NumericString)getElement()).getLength());
                }

                encVal = ((Asn1NumericString)getElement()).encode(_aBuf, true);
                totalLen += encVal;
                break;

            case 3:
                if (((Asn1PrintableString)getElement()).getLength() < 0 || ((Asn1PrintableString)getElement()).getLength() > 32768) {
                    throw new Asn1ConsVioException("printableString.getLength()", ((Asn1PrintableString)getElement()).getLength());
                }

                encVal = ((Asn1PrintableString)getElement()).encode(_aBuf, true);
                totalLen += encVal;
                break;

            case 4:
                if (((Asn1T61String)getElement()).getLength() < 0 || ((Asn1T61String)getElement()).getLength() > 32768) {
                    throw new Asn1ConsVioException("teletexString.getLength()", ((Asn1T61String)getElement()).getLength());
                }

                encVal = ((Asn1T61String)getElement()).encode(_aBuf, true);
                totalLen += encVal;
                break;

            case 5:
                if (((Asn1IA5String)getElement()).getLength() < 0 || ((Asn1IA5String)getElement()).getLength() > 32768) {
                    throw new Asn1ConsVioException("ia5String.getLength()", ((Asn1IA5String)getElement()).getLength());
                }

                encVal = ((Asn1IA5String)getElement()).encode(_aBuf, true);
                totalLen += encVal;
                break;

            case 6:
                if (((Asn1UniversalString)getElement()).getLength() < 0 || ((Asn1UniversalString)getElement()).getLength() > 32768) {
                    throw new Asn1ConsVioException("universalString.getLength()", ((Asn1UniversalString)getElement()).getLength());
                }

                encVal = ((Asn1UniversalString)getElement()).encode(_aBuf, true);
                totalLen += encVal;
                break;

            case 7:
                if (((Asn1BMPString)getElement()).getLength() < 0 || ((Asn1BMPString)getElement()).getLength() > 32768) {
                    throw new Asn1ConsVioException("bmpString.getLength()", ((Asn1BMPString)getElement()).getLength());
                }

                encVal = ((Asn1BMPString)getElement()).encode(_aBuf, true);
                totalLen += encVal;
                break;

            // Reached for any choiceID outside 1 to 7, such as an unknown caseId handed to the
            // constructor.
            default:
                throw new Asn1InvalidChoiceOptionException();
        }
        return totalLen;
    }
}
