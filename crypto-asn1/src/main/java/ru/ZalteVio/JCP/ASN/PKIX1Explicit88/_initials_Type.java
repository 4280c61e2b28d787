/*
 * Carries one value of a seven-way ASN.1 CHOICE of character-string types and converts it to and
 * from BER. Each alternative is one of the runtime string classes. The setters or the two-argument
 * constructor select it through setElement, and decode selects it by matching the universal tag at
 * the buffer position. Both decode and encode enforce a length of 0 to 32768 on the string, but at
 * different points. decode checks after the element has been read. encode checks before anything
 * is written. A too-long value set through a setter is therefore caught only when encode runs.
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

public class _initials_Type extends Asn1Choice {
    /**
     * choiceID numbers for the seven alternatives; getElemName, encode and decode use the same
     * numbering, and decode maps each to one universal tag.
     */
    public static final byte _UTF8STRING = 1;
    public static final byte _NUMERICSTRING = 2;
    public static final byte _PRINTABLESTRING = 3;
    public static final byte _TELETEXSTRING = 4;
    public static final byte _IA5STRING = 5;
    public static final byte _UNIVERSALSTRING = 6;
    public static final byte _BMPSTRING = 7;

    public _initials_Type() {
    }

    public _initials_Type(byte which, Asn1Type val) {
        setElement(which, val);
    }

    /**
     * Translates choiceID into the element name, which is also the prefix of the label carried by
     * the length exceptions; unknown values give "UNDEFINED".
     */
    public String getElemName() {
        String s;

        switch (choiceID) {
            case _UTF8STRING:
                s = "utf8String";
                break;
            case _NUMERICSTRING:
                s = "numericString";
                break;
            case _PRINTABLESTRING:
                s = "printableString";
                break;
            case _TELETEXSTRING:
                s = "teletexString";
                break;
            case _IA5STRING:
                s = "ia5String";
                break;
            case _UNIVERSALSTRING:
                s = "universalString";
                break;
            case _BMPSTRING:
                s = "bmpString";
                break;
            default:
                s = "UNDEFINED";
        }
        return s;
    }

    /**
     * These setters apply no length check themselves; the 32768 limit is checked by encode.
     */
    public void set_utf8String(Asn1UTF8String val) {
        setElement(_UTF8STRING, val);
    }

    public void set_numericString(Asn1NumericString val) {
        setElement(_NUMERICSTRING, val);
    }

    public void set_printableString(Asn1PrintableString val) {
        setElement(_PRINTABLESTRING, val);
    }

    public void set_teletexString(Asn1T61String val) {
        setElement(_TELETEXSTRING, val);
    }

    public void set_ia5String(Asn1IA5String val) {
        setElement(_IA5STRING, val);
    }

    public void set_universalString(Asn1UniversalString val) {
        setElement(_UNIVERSALSTRING, val);
    }

    public void set_bmpString(Asn1BMPString val) {
        setElement(_BMPSTRING, val);
    }

    /**
     * Selects the alternative by the tag alone and then lets the element decode its own tag and
     * length. It does this by marking the buffer, reading the tag, and resetting before
     * element.decode with explicit set to true.
     */
    public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int numBytes)
            throws Asn1Exception, IOException {
        Asn1Tag tag = new Asn1Tag();
        int decodeLen;

        /* Save current buffer position (to reset) */
        buf.mark(8);
        // decodeLen is the content length of the string, passed to the element; the tag in tag
        // decides the branch.
        decodeLen = buf.decodeTagAndLength(tag);
        // Universal primitive tag 12 is UTF8String.
        if (tag.equals((short) 0, (short) 0, 0x0C)) { // 12
            buf.reset();
            Asn1UTF8String utf8String = new Asn1UTF8String();
            setElement(_UTF8STRING, utf8String);
            element.decode(buf, true, decodeLen);
            // The bound is inclusive: a decoded length of 32768 passes, while 32769 throws
            // Asn1ConsVioException carrying the label and 32769. The element stays selected
            // because setElement ran before decoding.
            if (utf8String.getLength() < 0 || utf8String.getLength() > 32768) {
                throw new Asn1ConsVioException("utf8String.getLength()",
                        utf8String.getLength());
            }
        } else if (tag.equals((short) 0, (short) 0, 0x12)) { // 18
            buf.reset();
            Asn1NumericString numericString = new Asn1NumericString();
            setElement(_NUMERICSTRING, numericString);
            element.decode(buf, true, decodeLen);
            if (numericString.getLength() < 0 || numericString.getLength() > 32768) {
                throw new Asn1ConsVioException("numericString.getLength()",
                        numericString.getLength());
            }
        } else if (tag.equals((short) 0, (short) 0, 0x13)) { // 19
            buf.reset();
            Asn1PrintableString printableString = new Asn1PrintableString();
            setElement(_PRINTABLESTRING, printableString);
            element.decode(buf, true, decodeLen);
            if (printableString.getLength() < 0 || printableString.getLength() > 32768) {
                throw new Asn1ConsVioException("printableString.getLength()",
                        printableString.getLength());
            }
        } else if (tag.equals((short) 0, (short) 0, 0x14)) { // 20
            buf.reset();
            Asn1T61String t61String = new Asn1T61String();
            setElement(_TELETEXSTRING, t61String);
            element.decode(buf, true, decodeLen);
            if (t61String.getLength() < 0 || t61String.getLength() > 32768) {
                throw new Asn1ConsVioException("teletexString.getLength()",
                        t61String.getLength());
            }
        } else if (tag.equals((short) 0, (short) 0, 0x16)) { // 22
            buf.reset();
            Asn1IA5String ia5String = new Asn1IA5String();
            setElement(_IA5STRING, ia5String);
            element.decode(buf, true, decodeLen);
            if (ia5String.getLength() < 0 || ia5String.getLength() > 32768) {
                throw new Asn1ConsVioException("ia5String.getLength()",
                        ia5String.getLength());
            }
        } else if (tag.equals((short) 0, (short) 0, 0x1C)) { // 28
            buf.reset();
            Asn1UniversalString universalString = new Asn1UniversalString();
            setElement(_UNIVERSALSTRING, universalString);
            element.decode(buf, true, decodeLen);
            if (universalString.getLength() < 0 || universalString.getLength() > 32768) {
                throw new Asn1ConsVioException("universalString.getLength()",
                        universalString.getLength());
            }
        } else if (tag.equals((short) 0, (short) 0, 0x1E)) { // 30
            buf.reset();
            Asn1BMPString bmpString = new Asn1BMPString();
            setElement(_BMPSTRING, bmpString);
            element.decode(buf, true, decodeLen);
            if (bmpString.getLength() < 0 || bmpString.getLength() > 32768) {
                throw new Asn1ConsVioException("bmpString.getLength()",
                        bmpString.getLength());
            }
        } else {
            // Every tag is checked in primitive form (0), so any other tag, or one of these string
            // tags in constructed form, is rejected here.
            throw new Asn1InvalidChoiceOptionException(buf, tag);
        }
    }

    /**
     * Checks the length of the selected string and, if it is within 0..32768, lets the string
     * write its own universal tag (explicit true), since the CHOICE adds none. The return value is
     * the number of bytes written.
     */
    public int encode(Asn1BerEncodeBuffer buf, boolean explicit)
            throws Asn1Exception {
        int bytesEncoded = 0;

        switch (choiceID) {
            case _UTF8STRING:
                // The cast assumes that the element matches choiceID. A value paired with the
                // wrong number through the two-argument constructor fails here with
                // ClassCastException.
                Asn1UTF8String utf8String = (Asn1UTF8String) getElement();
                // The check runs before encode, so an oversized string, say of length 40000,
                // throws before any of its bytes reach buf.
                if (utf8String.getLength() < 0 || utf8String.getLength() > 32768) {
                    throw new Asn1ConsVioException("utf8String.getLength()",
                            utf8String.getLength());
                }
                bytesEncoded += utf8String.encode(buf, true);
                break;
            case _NUMERICSTRING:
                Asn1NumericString numericString = (Asn1NumericString) getElement();
                if (numericString.getLength() < 0 || numericString.getLength() > 32768) {
                    throw new Asn1ConsVioException("numericString.getLength()",
                            numericString.getLength());
                }
                bytesEncoded += numericString.encode(buf, true);
                break;
            case _PRINTABLESTRING:
                Asn1PrintableString printableString = (Asn1PrintableString) getElement();
                if (printableString.getLength() < 0 || printableString.getLength() > 32768) {
                    throw new Asn1ConsVioException("printableString.getLength()",
                            printableString.getLength());
                }
                bytesEncoded += printableString.encode(buf, true);
                break;
            case _TELETEXSTRING:
                Asn1T61String t61String = (Asn1T61String) getElement();
                if (t61String.getLength() < 0 || t61String.getLength() > 32768) {
                    throw new Asn1ConsVioException("teletexString.getLength()",
                            t61String.getLength());
                }
                bytesEncoded += t61String.encode(buf, true);
                break;
            case _IA5STRING:
                Asn1IA5String ia5String = (Asn1IA5String) getElement();
                if (ia5String.getLength() < 0 || ia5String.getLength() > 32768) {
                    throw new Asn1ConsVioException("ia5String.getLength()",
                            ia5String.getLength());
                }
                bytesEncoded += ia5String.encode(buf, true);
                break;
            case _UNIVERSALSTRING:
                Asn1UniversalString universalString = (Asn1UniversalString) getElement();
                if (universalString.getLength() < 0 || universalString.getLength() > 32768) {
                    throw new Asn1ConsVioException("universalString.getLength()",
                            universalString.getLength());
                }
                bytesEncoded += universalString.encode(buf, true);
                break;
            case _BMPSTRING:
                Asn1BMPString bmpString = (Asn1BMPString) getElement();
                if (bmpString.getLength() < 0 || bmpString.getLength() > 32768) {
                    throw new Asn1ConsVioException("bmpString.getLength()",
                            bmpString.getLength());
                }
                bytesEncoded += bmpString.encode(buf, true);
                break;
            default:
                // A choiceID outside the seven constants writes nothing and is rejected.
                throw new Asn1InvalidChoiceOptionException();
        }
        return bytesEncoded;
    }

}
