/*
 * Represents one value that can be written as any of seven ASN.1 character-string types, keeping
 * the chosen string and a choice ID that names its type. Callers set a value through a typed
 * setter or the two-argument constructor, or fill it from BER with decode. decode peeks at the
 * next tag to choose the alternative, then rewinds so that the string type decodes the whole
 * element. encode switches on the ID and delegates to the held string. Each string must report a
 * getLength() from 0 to 32768, checked both on reading and on writing.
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

public
class OGRN extends Asn1Choice
{

    /**
     * IDs 1 through 7 name the alternatives; the same numbers drive decode, encode and
     * getElemName, so changing one means changing all three switches and the matching setter.
     */
    static public final byte _UTF8STRING = 1;
    static public final byte _NUMERICSTRING = 2;
    static public final byte _PRINTABLESTRING = 3;
    static public final byte _TELETEXSTRING = 4;
    static public final byte _IA5STRING = 5;
    static public final byte _UNIVERSALSTRING = 6;
    static public final byte _BMPSTRING = 7;

    /**
     * Creates the choice without a value; encode needs a setter or decode to have run first.
     */
    public OGRN()
    {
    }

    /**
     * choiceID and element must match, for example _NUMERICSTRING with an Asn1NumericString,
     * because encode casts the element by ID and a mismatch raises ClassCastException.
     */
    public OGRN(byte choiceID, Asn1Type element)
    {
        setElement(choiceID, element);
    }

    /**
     * Returns the field name of the chosen alternative, or UNDEFINED when the ID is not one of the
     * seven constants.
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
       return "UNDEFINED";
    }

    /**
     * Typed setters fix the ID from the parameter's class, so values stored through them always
     * pass the casts in encode.
     */
    public void set_utf8String(Asn1UTF8String value)
    {
        setElement(_UTF8STRING, (Asn1Type)value);
    }

    public void set_numericString(Asn1NumericString value)
    {
        setElement(_NUMERICSTRING, (Asn1Type)value);
    }

    public void set_printableString(Asn1PrintableString value)
    {
        setElement(_PRINTABLESTRING, (Asn1Type)value);
    }

    public void set_teletexString(Asn1T61String value)
    {
        setElement(_TELETEXSTRING, (Asn1Type)value);
    }

    public void set_ia5String(Asn1IA5String value)
    {
        setElement(_IA5STRING, (Asn1Type)value);
    }

    public void set_universalString(Asn1UniversalString value)
    {
        setElement(_UNIVERSALSTRING, (Asn1Type)value);
    }

    public void set_bmpString(Asn1BMPString value)
    {
        setElement(_BMPSTRING, (Asn1Type)value);
    }

    /**
     * Only the tag is inspected here to select the alternative; the explicitTagging and
     * implicitLen parameters are not consulted, and the chosen string decodes its own header and
     * contents.
     */
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicitTagging, int implicitLen)
    throws IOException, Asn1Exception
    {
        Asn1Tag tag = new Asn1Tag();

        // The mark lets reset() return to the start of the tag once the header has been read for
        // inspection.
        buffer.mark(8);

        // Reads the tag into tag and returns the length; that value is forwarded as implicitLen,
        // while explicit tagging makes the element read the header itself again.
        int lenlen = buffer.decodeTagAndLength(tag);

        // Tags 12, 18, 19, 20, 22, 28 and 30 in the universal class correspond to UTF8String,
        // NumericString, PrintableString, TeletexString, IA5String, UniversalString and BMPString
        // respectively.
        if (tag.equals((short)0, (short)0, 12)) {
            buffer.reset();
            setElement(_UTF8STRING, new Asn1UTF8String());
            element.decode(buffer, true, lenlen);
            // The size test follows decoding, so the rejected string's bytes are already consumed;
            // for example a length of 40000 throws, while 0 and 32768 are accepted.
            if (((Asn1UTF8String)element).getLength()<0 || ((Asn1UTF8String)element).getLength() > 32768) throw new Asn1ConsVioException("utf8String.getLength()",((Asn1UTF8String)element).getLength());
        }
        else if (tag.equals((short)0, (short)0, 18)) {
            buffer.reset();
            setElement(_NUMERICSTRING, new Asn1NumericString());
            element.decode(buffer, true, lenlen);
            if (((Asn1NumericString)element).getLength()<0 || ((Asn1NumericString)element).getLength() > 32768) throw new Asn1ConsVioException("numericString.getLength()",((Asn1NumericString)element).getLength());
        }
        else if (tag.equals((short)0, (short)0, 19)) {
            buffer.reset();
            setElement(_PRINTABLESTRING, new Asn1PrintableString());
            element.decode(buffer, true, lenlen);
            if (((Asn1PrintableString)element).getLength()<0 || ((Asn1PrintableString)element).getLength() > 32768) throw new Asn1ConsVioException("printableString.getLength()",((Asn1PrintableString)element).getLength());
        }
        else if (tag.equals((short)0, (short)0, 20)) {
            buffer.reset();
            setElement(_TELETEXSTRING, new Asn1T61String());
            element.decode(buffer, true, lenlen);
            if (((Asn1T61String)element).getLength()<0 || ((Asn1T61String)element).getLength() > 32768) throw new Asn1ConsVioException("teletexString.getLength()",((Asn1T61String)element).getLength());
        }
        else if (tag.equals((short)0, (short)0, 22)) {
            buffer.reset();
            setElement(_IA5STRING, new Asn1IA5String());
            element.decode(buffer, true, lenlen);
            if (((Asn1IA5String)element).getLength()<0 || ((Asn1IA5String)element).getLength() > 32768) throw new Asn1ConsVioException("ia5String.getLength()",((Asn1IA5String)element).getLength());
        }
        else if (tag.equals((short)0, (short)0, 28)) {
            buffer.reset();
            setElement(_UNIVERSALSTRING, new Asn1UniversalString());
            element.decode(buffer, true, lenlen);
            if (((Asn1UniversalString)element).getLength()<0 || ((Asn1UniversalString)element).getLength() > 32768) throw new Asn1ConsVioException("universalString.getLength()",((Asn1UniversalString)element).getLength());
        }
        else if (tag.equals((short)0, (short)0, 30)) {
            buffer.reset();
            setElement(_BMPSTRING, new Asn1BMPString());
            element.decode(buffer, true, lenlen);
            if (((Asn1BMPString)element).getLength()<0 || ((Asn1BMPString)element).getLength() > 32768) throw new Asn1ConsVioException("bmpString.getLength()",((Asn1BMPString)element).getLength());
        }
        else {
            // A tag outside the seven universal string tags is rejected; the header read above is
            // not rewound on this path.
            throw new Asn1InvalidChoiceOptionException(buffer, tag);
        }
    }

    /**
     * Encodes the held string under its own universal tag, passing true whatever explicitTagging
     * holds, and returns the bytes written by that element.
     */
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicitTagging)
    throws Asn1Exception
    {
        int size = 0;
        int i;

        // The branch is chosen from choiceID, not from the element's class, so both must
        // correspond.
        switch (choiceID) {
        case _UTF8STRING:
            // The same 0 to 32768 length rule as decode applies, and it is tested before encoding,
            // so a string that fails it writes nothing.
            if (((Asn1UTF8String)getElement()).getLength()<0 || ((Asn1UTF8String)getElement()).getLength() > 32768)
                throw new Asn1ConsVioException("utf8String.getLength()",((Asn1UTF8String)getElement()).getLength());
            i = ((Asn1UTF8String)getElement()).encode(buffer, true);
            size += i;
            break;
        case _NUMERICSTRING:
            if (((Asn1NumericString)getElement()).getLength()<0 || ((Asn1NumericString)getElement()).getLength() > 32768)
                throw new Asn1ConsVioException("numericString.getLength()",((Asn1NumericString)getElement()).getLength());
            i = ((Asn1NumericString)getElement()).encode(buffer, true);
            size += i;
            break;
        case _PRINTABLESTRING:
            if (((Asn1PrintableString)getElement()).getLength()<0 || ((Asn1PrintableString)getElement()).getLength() > 32768)
                throw new Asn1ConsVioException("printableString.getLength()",((Asn1PrintableString)getElement()).getLength());
            i = ((Asn1PrintableString)getElement()).encode(buffer, true);
            size += i;
            break;
        case _TELETEXSTRING:
            if (((Asn1T61String)getElement()).getLength()<0 || ((Asn1T61String)getElement()).getLength() > 32768)
                throw new Asn1ConsVioException("teletexString.getLength()",((Asn1T61String)getElement()).getLength());
            i = ((Asn1T61String)getElement()).encode(buffer, true);
            size += i;
            break;
        case _IA5STRING:
            if (((Asn1IA5String)getElement()).getLength()<0 || ((Asn1IA5String)getElement()).getLength() > 32768)
                throw new Asn1ConsVioException("ia5String.getLength()",((Asn1IA5String)getElement()).getLength());
            i = ((Asn1IA5String)getElement()).encode(buffer, true);
            size += i;
            break;
        case _UNIVERSALSTRING:
            if (((Asn1UniversalString)getElement()).getLength()<0 || ((Asn1UniversalString)getElement()).getLength() > 32768)
                throw new Asn1ConsVioException("universalString.getLength()",((Asn1UniversalString)getElement()).getLength());
            i = ((Asn1UniversalString)getElement()).encode(buffer, true);
            size += i;
            break;
        case _BMPSTRING:
            if (((Asn1BMPString)getElement()).getLength()<0 || ((Asn1BMPString)getElement()).getLength() > 32768)
                throw new Asn1ConsVioException("bmpString.getLength()",((Asn1BMPString)getElement()).getLength());
            i = ((Asn1BMPString)getElement()).encode(buffer, true);
            size += i;
            break;
        // IDs other than the seven constants reach this branch and throw without writing.
        default:
            throw new Asn1InvalidChoiceOptionException();
        }

        // One alternative is encoded, so size is just that alternative's length in bytes.
        return size;
    }
}
