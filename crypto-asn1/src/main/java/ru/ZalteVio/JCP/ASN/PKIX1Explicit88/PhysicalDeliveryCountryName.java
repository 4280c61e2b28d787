/*
 * Holds one of two string alternatives for a delivery country name, a NumericString (choice 1) or
 * a PrintableString (choice 2), and converts it to and from BER. Decoding picks the alternative
 * from the universal tag that comes next in the buffer, stores a new string object as the element
 * and lets that object read its own tag and content. Encoding dispatches on the stored choiceID
 * instead. Both directions reject a string whose length is above 32768.
 */
package ru.ZalteVio.JCP.ASN.PKIX1Explicit88;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Choice;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.solnero.asn1j.runtime.Asn1NumericString;
import com.solnero.asn1j.runtime.Asn1PrintableString;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;

public class PhysicalDeliveryCountryName extends Asn1Choice {
    /**
     * These identifiers equal the literals 1 and 2 used in getElemName, the setters, decode and
     * encode, so a change here must be made in those literals too.
     */
    public static final byte _X121_DCC_CODE = 1;
    public static final byte _ISO_3166_ALPHA2_CODE = 2;

    public PhysicalDeliveryCountryName() {
    }

    public PhysicalDeliveryCountryName(byte choiceID, Asn1Type element) {
        this.setElement(choiceID, element);
    }

    /**
     * Any choiceID other than 1 or 2 gives UNDEFINED.
     */
    public String getElemName() {
        switch (this.choiceID) {
            case 1:
                return "x121_dcc_code";
            case 2:
                return "iso_3166_alpha2_code";
            default:
                return "UNDEFINED";
        }
    }

    public void set_x121_dcc_code(Asn1NumericString x121_dcc_code) {
        this.setElement((byte)1, x121_dcc_code);
    }

    public void set_iso_3166_alpha2_code(Asn1PrintableString iso_3166_alpha2_code) {
        this.setElement((byte)2, iso_3166_alpha2_code);
    }

    /**
     * Neither explicit nor expTaglen is read here, because the next tag alone selects the
     * alternative.
     */
    public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int expTaglen) throws Asn1Exception, IOException {
        Asn1Tag new_tag = new Asn1Tag();
        // The tag and length are only peeked at, then reset rewinds the buffer so the chosen
        // string decodes its own header with explicit set to true.
        buf.mark(8);
        int implTaglen = buf.decodeTagAndLength(new_tag);
        // Universal class, primitive form, tag 18 is NumericString; tag 19 below is
        // PrintableString.
        if (new_tag.equals((short)0, (short)0, 18)) {
            buf.reset();
            Asn1NumericString x121_dcc_code = new Asn1NumericString();
            this.setElement((byte)1, x121_dcc_code);
            this.element.decode(buf, true, implTaglen);
            // The length check runs after decoding, so an oversized string is read in full and is
            // already stored as this choice's element when the exception is thrown.
            if (x121_dcc_code.getLength() > 32768) {
                throw new Asn1ConsVioException("x121_dcc_code.getLength()", x121_dcc_code.getLength());
            }
        } else if (new_tag.equals((short)0, (short)0, 19)) {
            buf.reset();
            Asn1PrintableString iso_3166_alpha2_code = new Asn1PrintableString();
            this.setElement((byte)2, iso_3166_alpha2_code);
            this.element.decode(buf, true, implTaglen);
            if (iso_3166_alpha2_code.getLength() > 32768) {
                throw new Asn1ConsVioException("iso_3166_alpha2_code.getLength()", iso_3166_alpha2_code.getLength());
            }
        } else {
            // Any other tag, including a context-specific one, is rejected, and the buffer is not
            // rewound here, so it stays past that tag and length.
            throw new Asn1InvalidChoiceOptionException(buf, new_tag);
        }

    }

    public int encode(Asn1BerEncodeBuffer buf, boolean explicit) throws Asn1Exception {
        int encodeLen = 0;
        switch (this.choiceID) {
            case 1:
                Asn1NumericString x121_dcc_code = (Asn1NumericString)this.getElement();
                if (x121_dcc_code.getLength() > 32768) {
                    throw new Asn1ConsVioException("x121_dcc_code.getLength()", x121_dcc_code.getLength());
                }

                // The universal tag is written, which is what decode looks for.
                encodeLen += x121_dcc_code.encode(buf, true);
                break;
            case 2:
                Asn1PrintableString iso_3166_alpha2_code = (Asn1PrintableString)this.getElement();
                if (iso_3166_alpha2_code.getLength() > 32768) {
                    throw new Asn1ConsVioException("iso_3166_alpha2_code.getLength()", iso_3166_alpha2_code.getLength());
                }

                encodeLen += iso_3166_alpha2_code.encode(buf, true);
                break;
            default:
                // This case is reached when no alternative has been set or choiceID holds another
                // value.
                throw new Asn1InvalidChoiceOptionException();
        }

        return encodeLen;
    }
}
