/*
 * Holds one of seven ASN.1 character-string alternatives as a CHOICE and reads or writes it in BER
 * form. The stored alternative is identified by a choice ID of 1 to 7, set by the setters, the
 * two-argument constructor or decode. getElemName, encode and the constants at the end all read
 * that ID. Decoding selects the alternative from the universal tag found next in the buffer, and
 * encoding casts the element according to its ID. A length outside 0 to 32768 raises
 * Asn1ConsVioException on both the read and the write path.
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

public class _title_Type extends Asn1Choice
{
    /**
     * Creates an empty choice; getElemName then returns "UNDEFINED" and encode fails with
     * Asn1InvalidChoiceOptionException until an alternative is stored.
     */
    public _title_Type()
    {
    }

    /**
     * Nothing checks that id and asn1type agree, and encode casts by ID. For example, ID 7 paired
     * with an Asn1UTF8String makes encode throw a ClassCastException.
     */
    public _title_Type(byte id, Asn1Type asn1type)
    {
        setElement(id, asn1type);
    }

    /**
     * Returns the alternative's name for IDs 1 to 7, for example 6 gives "universalString"; every
     * other ID yields "UNDEFINED".
     */
    public String getElemName()
    {
        switch(choiceID)
        {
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

    /**
     * The setters only store the value under a fixed ID; a string longer than 32768 is accepted
     * here and rejected later by encode.
     */
    public void set_utf8String(Asn1UTF8String asn1utf8string)
    {
        setElement((byte)1, asn1utf8string);
    }

    public void set_numericString(Asn1NumericString asn1numericstring)
    {
        setElement((byte)2, asn1numericstring);
    }

    public void set_printableString(Asn1PrintableString asn1printablestring)
    {
        setElement((byte)3, asn1printablestring);
    }

    public void set_teletexString(Asn1T61String asn1t61string)
    {
        setElement((byte)4, asn1t61string);
    }

    public void set_ia5String(Asn1IA5String asn1ia5string)
    {
        setElement((byte)5, asn1ia5string);
    }

    public void set_universalString(Asn1UniversalString asn1universalstring)
    {
        setElement((byte)6, asn1universalstring);
    }

    public void set_bmpString(Asn1BMPString asn1bmpstring)
    {
        setElement((byte)7, asn1bmpstring);
    }

    /**
     * Neither explicit nor length is consulted, because the alternative is identified solely by
     * the tag of the next element in buf.
     */
    public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int length) throws Asn1Exception, IOException
    {
        Asn1Tag tag = new Asn1Tag();
        // The mark lets reset() move back over the tag and length just peeked at, so the chosen
        // string decoder reads them itself with explicit true.
        buf.mark(8);
        int elemLength = buf.decodeTagAndLength(tag);
        // The seven universal tags tested are 12 UTF8String, 18 NumericString, 19 PrintableString,
        // 20 T61String, 22 IA5String, 28 UniversalString and 30 BMPString.
        if(tag.equals((short)0, (short)0, 12))
        {
            buf.reset();
            Asn1UTF8String v = new Asn1UTF8String();
            // The element is stored before it is decoded, so element.decode fills v and this
            // choice already reports ID 1.
            setElement((byte)1, v);
            element.decode(buf, true, elemLength);
            // The upper limit is inclusive: 32768 is accepted and 32769 is not; on failure the
            // decoded element stays set in this choice.
            if(v.getLength() < 0 || v.getLength() > 32768)
            {
                throw new Asn1ConsVioException("utf8String.getLength()", v.getLength());
            }
        } else
        if(tag.equals((short)0, (short)0, 18))
        {
            buf.reset();
            Asn1NumericString v = new Asn1NumericString();
            setElement((byte)2, v);
            element.decode(buf, true, elemLength);
            if(v.getLength() < 0 || v.getLength() > 32768)
            {
                throw new Asn1ConsVioException("numericString.getLength()", v.getLength());
            }
        } else
        if(tag.equals((short)0, (short)0, 19))
        {
            buf.reset();
            Asn1PrintableString v = new Asn1PrintableString();
            setElement((byte)3, v);
            element.decode(buf, true, elemLength);
            if(v.getLength() < 0 || v.getLength() > 32768)
            {
                throw new Asn1ConsVioException("printableString.getLength()", v.getLength());
            }
        } else
        if(tag.equals((short)0, (short)0, 20))
        {
            buf.reset();
            Asn1T61String v = new Asn1T61String();
            setElement((byte)4, v);
            element.decode(buf, true, elemLength);
            if(v.getLength() < 0 || v.getLength() > 32768)
            {
                throw new Asn1ConsVioException("teletexString.getLength()", v.getLength());
            }
        } else
        if(tag.equals((short)0, (short)0, 22))
        {
            buf.reset();
            Asn1IA5String v = new Asn1IA5String();
            setElement((byte)5, v);
            element.decode(buf, true, elemLength);
            if(v.getLength() < 0 || v.getLength() > 32768)
            {
                throw new Asn1ConsVioException("ia5String.getLength()", v.getLength());
            }
        } else
        if(tag.equals((short)0, (short)0, 28))
        {
            buf.reset();
            Asn1UniversalString v = new Asn1UniversalString();
            setElement((byte)6, v);
            element.decode(buf, true, elemLength);
            if(v.getLength() < 0 || v.getLength() > 32768)
            {
                throw new Asn1ConsVioException("universalString.getLength()", v.getLength());
            }
        } else
        if(tag.equals((short)0, (short)0, 30))
        {
            buf.reset();
            Asn1BMPString v = new Asn1BMPString();
            setElement((byte)7, v);
            element.decode(buf, true, elemLength);
            if(v.getLength() < 0 || v.getLength() > 32768)
            {
                throw new Asn1ConsVioException("bmpString.getLength()", v.getLength());
            }
        } else
        {
            // A tag that matches none of the seven alternatives stops decoding, and the exception
            // is given the buffer and that tag.
            throw new Asn1InvalidChoiceOptionException(buf, tag);
        }
    }

    /**
     * Emits the selected string with its own universal tag and returns the number of bytes that
     * its encode reports; the explicit flag is never read.
     */
    public int encode(Asn1BerEncodeBuffer b, boolean explicit) throws Asn1Exception
    {
        int bytesEncoded = 0;
        switch(choiceID)
        {
        case 1:
            Asn1UTF8String utf8 = (Asn1UTF8String)getElement();
            // This check runs before utf8.encode, so a value longer than 32768 throws without
            // anything being added to b.
            if(utf8.getLength() < 0 || utf8.getLength() > 32768)
            {
                throw new Asn1ConsVioException("utf8String.getLength()", utf8.getLength());
            }
            bytesEncoded += utf8.encode(b, true);
            break;

        case 2:
            Asn1NumericString numeric = (Asn1NumericString)getElement();
            if(numeric.getLength() < 0 || numeric.getLength() > 32768)
            {
                throw new Asn1ConsVioException("numericString.getLength()", numeric.getLength());
            }
            bytesEncoded += numeric.encode(b, true);
            break;

        case 3:
            Asn1PrintableString printable = (Asn1PrintableString)getElement();
            if(printable.getLength() < 0 || printable.getLength() > 32768)
            {
                throw new Asn1ConsVioException("printableString.getLength()", printable.getLength());
            }
            bytesEncoded += printable.encode(b, true);
            break;

        case 4:
            Asn1T61String teletex = (Asn1T61String)getElement();
            if(teletex.getLength() < 0 || teletex.getLength() > 32768)
            {
                throw new Asn1ConsVioException("teletexString.getLength()", teletex.getLength());
            }
            bytesEncoded += teletex.encode(b, true);
            break;

        case 5:
            Asn1IA5String ia5 = (Asn1IA5String)getElement();
            if(ia5.getLength() < 0 || ia5.getLength() > 32768)
            {
                throw new Asn1ConsVioException("ia5String.getLength()", ia5.getLength());
            }
            bytesEncoded += ia5.encode(b, true);
            break;

        case 6:
            Asn1UniversalString universal = (Asn1UniversalString)getElement();
            if(universal.getLength() < 0 || universal.getLength() > 32768)
            {
                throw new Asn1ConsVioException("universalString.getLength()", universal.getLength());
            }
            bytesEncoded += universal.encode(b, true);
            break;

        case 7:
            Asn1BMPString bmp = (Asn1BMPString)getElement();
            if(bmp.getLength() < 0 || bmp.getLength() > 32768)
            {
                throw new Asn1ConsVioException("bmpString.getLength()", bmp.getLength());
            }
            bytesEncoded += bmp.encode(b, true);
            break;

        default:
            // An ID outside 1 to 7, as left by the no-argument constructor, has no type to encode.
            throw new Asn1InvalidChoiceOptionException();
        }
        return bytesEncoded;
    }

    /**
     * The setters, decode, getElemName and encode all use these same IDs, so they must stay in
     * step with those methods.
     */
    public static final byte _UTF8STRING = 1;
    public static final byte _NUMERICSTRING = 2;
    public static final byte _PRINTABLESTRING = 3;
    public static final byte _TELETEXSTRING = 4;
    public static final byte _IA5STRING = 5;
    public static final byte _UNIVERSALSTRING = 6;
    public static final byte _BMPSTRING = 7;
}
