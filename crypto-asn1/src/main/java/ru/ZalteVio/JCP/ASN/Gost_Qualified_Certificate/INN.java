/*
 * Models a choice among seven ASN.1 character-string types. It holds one chosen string together
 * with a choice ID that says which type it is. Setters and the two-argument constructor record
 * that pair through setElement. decode looks at the next BER tag to pick the alternative and lets
 * that string type read itself, while encode switches on the stored ID and writes the held string.
 * Both directions reject a string whose getLength() is negative or above 32768, so data read and
 * data written meet the same size rule.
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
class INN extends Asn1Choice
{

    /**
     * Choice IDs run from 1 to 7, one per string alternative. decode sets them from the tag it
     * finds, and encode and getElemName switch on them, so each ID must stay paired with the
     * string class its setter takes.
     */
    static public final byte _UTF8STRING = 1;
    static public final byte _NUMERICSTRING = 2;
    static public final byte _PRINTABLESTRING = 3;
    static public final byte _TELETEXSTRING = 4;
    static public final byte _IA5STRING = 5;
    static public final byte _UNIVERSALSTRING = 6;
    static public final byte _BMPSTRING = 7;

    /**
     * Leaves no alternative chosen; a setter or decode has to run before encode can write
     * anything.
     */
    public INN()
    {
    }

    /**
     * The element must be the string class that matches choiceID, for example an Asn1IA5String
     * with _IA5STRING, because encode casts by ID and fails with ClassCastException on a mismatch.
     */
    public INN(byte choiceID, Asn1Type element)
    {
        setElement(choiceID, element);
    }

    /**
     * Maps the current choice ID to the field name of its alternative, and yields UNDEFINED for
     * any ID outside 1 to 7.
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
     * Each typed setter pairs its argument with the matching ID, so the casts in encode hold for
     * values set this way.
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
     * The tag alone decides which string type is built, and that type then decodes the tag, length
     * and contents itself; the explicitTagging and implicitLen arguments are not read here.
     */
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicitTagging, int implicitLen)
    throws IOException, Asn1Exception
    {
        Asn1Tag tag = new Asn1Tag();

        // Marking before the header is read lets reset() rewind to the tag, so the chosen string
        // can parse its own tag and length.
        buffer.mark(8);

        // The length returned here is passed on as implicitLen, but after reset the element is
        // told its tag is explicit and reads the header again.
        int lenlen = buffer.decodeTagAndLength(tag);

        // Universal tag numbers 12, 18, 19, 20, 22, 28 and 30 select UTF8String, NumericString,
        // PrintableString, TeletexString, IA5String, UniversalString and BMPString, in that order.
        if (tag.equals((short)0, (short)0, 12)) {
            buffer.reset();
            setElement(_UTF8STRING, new Asn1UTF8String());
            element.decode(buffer, true, lenlen);
            // The bound is checked only after decoding, so a string that is out of range has
            // already been consumed from the buffer when the exception is thrown; a length of
            // 32768 passes and 32769 fails.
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
            // Any other tag, for example an OCTET STRING with tag 4, is not a valid alternative
            // and ends decoding here. No reset happens on this path, so the header stays consumed.
            throw new Asn1InvalidChoiceOptionException(buffer, tag);
        }
    }

    /**
     * Writes the held string with its own universal tag, which is requested whatever
     * explicitTagging says, and returns the byte count that the element reports.
     */
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicitTagging)
    throws Asn1Exception
    {
        int size = 0;
        int i;

        // Dispatch goes by choiceID and not by the runtime class of the element, so the ID and the
        // element type must agree.
        switch (choiceID) {
        case _UTF8STRING:
            // Same 0 to 32768 bound as decode, checked before the element is encoded, so a
            // rejected string is not written by this call.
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
        // An ID outside 1 to 7 throws instead of writing anything.
        default:
            throw new Asn1InvalidChoiceOptionException();
        }

        // With only one element written, size equals that element's byte count i.
        return size;
    }
}
