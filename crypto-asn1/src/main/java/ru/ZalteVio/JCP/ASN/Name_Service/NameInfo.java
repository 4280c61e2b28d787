/*
 * Models a CHOICE whose only alternative, subjectNameInfo with ID 1, is a SubjectNameInfo
 * SEQUENCE. decode reads the next tag, selects that alternative for a universal SEQUENCE and
 * rejects anything else. encode writes the chosen element with its own tag.
 */
package ru.ZalteVio.JCP.ASN.Name_Service;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Choice;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;

/*
 * Class:           NameInfo
 * Java name:       NameInfo
 * Java superclass: Asn1Choice
 */
public class NameInfo extends Asn1Choice {

    // Identifier values for the choice
    public static final byte _SUBJECTNAMEINFO = 1;

    // Constructor
    public NameInfo() {
    }

    /**
     * The ID is stored as given, but only _SUBJECTNAMEINFO lets encode succeed; any other ID makes
     * it throw.
     */
    public NameInfo(byte choiceID, Asn1Type element) {
        setElement(choiceID, element);
    }

    public String getElemName() {
        String retstr;

        // Any ID other than 1, including a choice never set, gives UNDEFINED.
        switch (choiceID) {
            case _SUBJECTNAMEINFO: {
                retstr = "subjectNameInfo";
                break;
            }
            default: retstr = "UNDEFINED";
        }
        return retstr;
    }

    // Set methods
    public void set_subjectNameInfo(SubjectNameInfo _value) {
        // 1 is the value of _SUBJECTNAMEINFO.
        setElement(1, _value);
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int nelem) throws Asn1Exception, IOException
    {
        Asn1Tag tag = new Asn1Tag();
        int lenTagLen;
        // The position is marked before the header is read so that reset can return to it.
        buffer.mark(8);
        lenTagLen = buffer.decodeTagAndLength(tag);
        if (tag.equals((short) 0, (short) 32, 16)) { 
            // rewind so the element decodes its own tag
            buffer.reset();
            // lenTagLen is passed as nelem, but SubjectNameInfo replaces it with the length from
            // its own header because explicit is true.
            choiceID = _SUBJECTNAMEINFO; setElement(choiceID, new SubjectNameInfo( )); ((SubjectNameInfo)element).decode(buffer, true, lenTagLen); 
        }
        else
            throw new Asn1InvalidChoiceOptionException(buffer, tag);

    }

    /**
     * explicit is ignored here: the alternative always writes its own SEQUENCE tag, and a choice
     * never set throws Asn1InvalidChoiceOptionException.
     */
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception
    {
        int len = 0;

        if (choiceID == _SUBJECTNAMEINFO) {
            len += ((SubjectNameInfo)getElement()).encode(buffer, true); 
        }
        else
            throw new Asn1InvalidChoiceOptionException();

        return len;
    }

}
