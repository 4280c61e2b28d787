/*
 * Decodes and encodes an ASN.1 CHOICE among seven string types, keeping the selected alternative
 * in the inherited choiceID and element fields. decode reads the next tag and length and picks the
 * alternative whose universal tag matches. It then rewinds and lets a fresh string object decode
 * the whole element. encode switches on choiceID and writes the held string. Both directions
 * reject a string whose getLength() falls outside 0 to 32768, so the same bound holds on input and
 * output.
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

/**
 * The setters, the two-argument constructor and decode all store an alternative through setElement
 * with one of the byte constants below; these IDs, 1 to 7, are separate from the ASN.1 tag numbers
 * that decode recognises the alternatives by.
 */
public class _x520Pseudonym_Type extends Asn1Choice
{
    /** Идентификатор ветка utf8String */
    public static final byte _UTF8STRING = 1;
    /** Идентификатор ветка numericString */
    public static final byte _NUMERICSTRING = 2;
    /** Идентификатор ветка printableString */
    public static final byte _PRINTABLESTRING = 3;
    /** Идентификатор ветка teletexString */
    public static final byte _TELETEXSTRING = 4;
    /** Идентификатор ветка ia5String */
    public static final byte _IA5STRING = 5;
    /** Идентификатор ветка universalString */
    public static final byte _UNIVERSALSTRING = 6;
    /** Идентификатор ветка bmpString */
    public static final byte _BMPSTRING = 7;

    /**
     * No alternative is chosen here; a setter or decode has to set one before encode can write
     * anything.
     */
    public _x520Pseudonym_Type() { }

    /**
     Конструктор, сразу устанавливающий выбранную ветку и её значение.
     */
    public _x520Pseudonym_Type(byte which, Asn1Type value)
    {
        // which should be one of the constants 1 to 7. The type of value is not checked against it
        // here, but encode casts element to the type that belongs to choiceID, so a mismatched
        // pair ends in a ClassCastException at encode time.
        setElement(which, value);
    }

    /**
     * Maps choiceID to the alternative's ASN.1 field name; for example choiceID 3 gives
     * "printableString".
     */
    public String getElemName()
    {
        switch (choiceID) {
            case _UTF8STRING:
                return "utf8String";
            case _NUMERICSTRING:
                return "numericString";
            case _PRINTABLESTRING:
                return "printableString";
            case _TELETEXSTRING:
                return "teletexString";
            case _IA5STRING:
                return "ia5String";
            case _UNIVERSALSTRING:
                return "universalString";
            case _BMPSTRING:
                return "bmpString";
        }
        // Any choiceID outside 1 to 7 falls through to this marker.
        return "UNDEFINED";
    }

    /**
     Установить значение ветки utf8String как
     utf8String.
     В качестве объекта используется ссылка, а не его копия.

     @param val Устанавливаемое значение.
     */
    public void set_utf8String(Asn1UTF8String val)
    {
        setElement(_UTF8STRING, val);
    }

    /**
     Установить значение ветки numericString как
     numericString.
     В качестве объекта используется ссылка, а не его копия.

     @param val Устанавливаемое значение.
     */
    public void set_numericString(Asn1NumericString val)
    {
        setElement(_NUMERICSTRING, val);
    }

    /**
     Установить значение ветки printableString как
     printableString.
     В качестве объекта используется ссылка, а не его копия.

     @param val Устанавливаемое значение.
     */
    public void set_printableString(Asn1PrintableString val)
    {
        setElement(_PRINTABLESTRING, val);
    }

    /**
     Установить значение ветки teletexString как
     teletexString.
     В качестве объекта используется ссылка, а не его копия.

     @param val Устанавливаемое значение.
     */
    public void set_teletexString(Asn1T61String val)
    {
        setElement(_TELETEXSTRING, val);
    }

    /**
     Установить значение ветки ia5String как
     ia5String.
     В качестве объекта используется ссылка, а не его копия.

     @param val Устанавливаемое значение.
     */
    public void set_ia5String(Asn1IA5String val)
    {
        setElement(_IA5STRING, val);
    }

    /**
     Установить значение ветки universalString как
     universalString.
     В качестве объекта используется ссылка, а не его копия.

     @param val Устанавливаемое значение.
     */
    public void set_universalString(Asn1UniversalString val)
    {
        setElement(_UNIVERSALSTRING, val);
    }

    /**
     Установить значение ветки bmpString как
     bmpString.
     В качестве объекта используется ссылка, а не его копия.

     @param val Устанавливаемое значение.
     */
    public void set_bmpString(Asn1BMPString val)
    {
        setElement(_BMPSTRING, val);
    }

    /**
     Декодировать элемент с помощью BER-декодера.
     */
    public void decode(Asn1BerDecodeBuffer __buf, boolean expl, int explLength)
            throws Asn1Exception, IOException
    {
        // Filled in by decodeTagAndLength with the class, form and number of the next element's
        // tag.
        Asn1Tag tag = new Asn1Tag();

        // Marks the start of the element so the tag-and-length header read next can be unread; the
        // 8-byte limit bounds how much may be read before the reset.
        __buf.mark(8);
        // __tlen is the content length from that header, passed on to the chosen string's decode.
        int __tlen = __buf.decodeTagAndLength(tag);

        // Universal class, primitive form, tag 12 is UTF8String. The branches that follow test the
        // other universal string tags in turn: 18 NumericString, 19 PrintableString, 20 T61String,
        // 22 IA5String, 28 UniversalString and 30 BMPString.
        if (tag.equals((short) 0, (short) 0, 12)) {
            // Rewinds to the mark so the string's own decode, called with explicit true, reads the
            // tag and length again itself.
            __buf.reset();
            setElement(_UTF8STRING, new Asn1UTF8String());
            // element now refers to the object created on the line above, so the casts in the
            // length check are to the type just chosen.
            element.decode(__buf, true, __tlen);
            // A decoded length of 32769 throws Asn1ConsVioException with the field name and the
            // length, while 32768 is accepted. When it throws, element is still set to the decoded
            // string.
            if ((((Asn1UTF8String)element).getLength() < 0) ||
                    (((Asn1UTF8String)element).getLength() > 32768)) {
                throw new Asn1ConsVioException(
                        "utf8String.getLength()",
                        ((Asn1UTF8String)element).getLength());
            }
        } else if (tag.equals((short) 0, (short) 0, 18)) {
            // Tag 18 follows the same steps: rewind, select the alternative, decode, then check
            // the 0 to 32768 bound.
            __buf.reset();
            setElement(_NUMERICSTRING, new Asn1NumericString());
            element.decode(__buf, true, __tlen);
            if ((((Asn1NumericString)element).getLength() < 0) ||
                    (((Asn1NumericString)element).getLength() > 32768)) {
                throw new Asn1ConsVioException(
                        "numericString.getLength()",
                        ((Asn1NumericString)element).getLength());
            }
        } else if (tag.equals((short) 0, (short) 0, 19)) {
            __buf.reset();
            setElement(_PRINTABLESTRING, new Asn1PrintableString());
            element.decode(__buf, true, __tlen);
            if ((((Asn1PrintableString)element).getLength() < 0) ||
                    (((Asn1PrintableString)element).getLength() > 32768)) {
                throw new Asn1ConsVioException(
                        "printableString.getLength()",
                        ((Asn1PrintableString)element).getLength());
            }
        } else if (tag.equals((short) 0, (short) 0, 20)) {
            // Tag 20 maps to the teletexString alternative, held as an Asn1T61String.
            __buf.reset();
            setElement(_TELETEXSTRING, new Asn1T61String());
            element.decode(__buf, true, __tlen);
            if ((((Asn1T61String)element).getLength() < 0) ||
                    (((Asn1T61String)element).getLength() > 32768)) {
                throw new Asn1ConsVioException(
                        "teletexString.getLength()",
                        ((Asn1T61String)element).getLength());
            }
        } else if (tag.equals((short) 0, (short) 0, 22)) {
            __buf.reset();
            setElement(_IA5STRING, new Asn1IA5String());
            element.decode(__buf, true, __tlen);
            if ((((Asn1IA5String)element).getLength() < 0) ||
                    (((Asn1IA5String)element).getLength() > 32768)) {
                throw new Asn1ConsVioException(
                        "ia5String.getLength()",
                        ((Asn1IA5String)element).getLength());
            }
        } else if (tag.equals((short) 0, (short) 0, 28)) {
            __buf.reset();
            setElement(_UNIVERSALSTRING, new Asn1UniversalString());
            element.decode(__buf, true, __tlen);
            if ((((Asn1UniversalString)element).getLength() < 0) ||
                    (((Asn1UniversalString)element).getLength() > 32768)) {
                throw new Asn1ConsVioException(
                        "universalString.getLength()",
                        ((Asn1UniversalString)element).getLength());
            }
        } else if (tag.equals((short) 0, (short) 0, 30)) {
            // Tag 30, BMPString, is the last tag tried before the choice is rejected.
            __buf.reset();
            setElement(_BMPSTRING, new Asn1BMPString());
            element.decode(__buf, true, __tlen);
            if ((((Asn1BMPString)element).getLength() < 0) ||
                    (((Asn1BMPString)element).getLength() > 32768)) {
                throw new Asn1ConsVioException(
                        "bmpString.getLength()",
                        ((Asn1BMPString)element).getLength());
            }
        } else {
            // No alternative carries this tag, and the exception reports the buffer and the tag
            // found. No reset happens on this path, so the buffer has already read past the
            // header.
            throw new Asn1InvalidChoiceOptionException(__buf, tag);
        }
    }

    /**
     Закодировать элемент с помощью BER-кодировщика.
     */
    public int encode(Asn1BerEncodeBuffer __buf, boolean explTag)
            throws Asn1Exception
    {
        // Counts the bytes the chosen string writes; this count is returned as the size of the
        // whole encoding.
        int __bytes = 0;

        // Each case checks the length bound again before writing. A string set through a setter
        // with more than 32768 characters is refused here instead of producing bytes that decode
        // would reject.
        switch (choiceID) {
            case _UTF8STRING:
                if ((((Asn1UTF8String)element).getLength() < 0) ||
                        (((Asn1UTF8String)element).getLength() > 32768)) {
                    throw new Asn1ConsVioException(
                            "utf8String.getLength()",
                            ((Asn1UTF8String)element).getLength());
                }
                // explicit true makes the string write its own universal tag and length, which is
                // the form decode expects after its reset.
                __bytes += ((Asn1UTF8String)element).encode(__buf, true);
                break;
            case _NUMERICSTRING:
                if ((((Asn1NumericString)element).getLength() < 0) ||
                        (((Asn1NumericString)element).getLength() > 32768)) {
                    throw new Asn1ConsVioException(
                            "numericString.getLength()",
                            ((Asn1NumericString)element).getLength());
                }
                __bytes += ((Asn1NumericString)element).encode(__buf, true);
                break;
            case _PRINTABLESTRING:
                if ((((Asn1PrintableString)element).getLength() < 0) ||
                        (((Asn1PrintableString)element).getLength() > 32768)) {
                    throw new Asn1ConsVioException(
                            "printableString.getLength()",
                            ((Asn1PrintableString)element).getLength());
                }
                __bytes += ((Asn1PrintableString)element).encode(__buf, true);
                break;
            case _TELETEXSTRING:
                if ((((Asn1T61String)element).getLength() < 0) ||
                        (((Asn1T61String)element).getLength() > 32768)) {
                    throw new Asn1ConsVioException(
                            "teletexString.getLength()",
                            ((Asn1T61String)element).getLength());
                }
                __bytes += ((Asn1T61String)element).encode(__buf, true);
                break;
            case _IA5STRING:
                if ((((Asn1IA5String)element).getLength() < 0) ||
                        (((Asn1IA5String)element).getLength() > 32768)) {
                    throw new Asn1ConsVioException(
                            "ia5String.getLength()",
                            ((Asn1IA5String)element).getLength());
                }
                __bytes += ((Asn1IA5String)element).encode(__buf, true);
                break;
            case _UNIVERSALSTRING:
                if ((((Asn1UniversalString)element).getLength() < 0) ||
                        (((Asn1UniversalString)element).getLength() > 32768)) {
                    throw new Asn1ConsVioException(
                            "universalString.getLength()",
                            ((Asn1UniversalString)element).getLength());
                }
                __bytes += ((Asn1UniversalString)element).encode(__buf, true);
                break;
            case _BMPSTRING:
                if ((((Asn1BMPString)element).getLength() < 0) ||
                        (((Asn1BMPString)element).getLength() > 32768)) {
                    throw new Asn1ConsVioException(
                            "bmpString.getLength()",
                            ((Asn1BMPString)element).getLength());
                }
                __bytes += ((Asn1BMPString)element).encode(__buf, true);
                break;
            default:
                // Reached when choiceID is not one of the seven constants, meaning no alternative
                // has been set.
                throw new Asn1InvalidChoiceOptionException();
        }
        if (explTag) { __bytes += 0; }
        // The count covers the tag, length and content of the one chosen string; for example, a
        // five-character PrintableString gives 7 bytes (1 tag, 1 length, 5 content).
        return __bytes;
    }
}
