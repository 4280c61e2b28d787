// Stand-in for the Asn1XerExternal_encoding of the ASN.1 runtime com.solnero.asn1j.runtime, written from its caller Asn1XerExternal.
package com.solnero.asn1j.runtime;

import java.io.IOException;
import java.io.PrintStream;
import java.util.HexFormat;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The encoding CHOICE of EXTERNAL: single-ASN1-type [0] (an open type, explicitly tagged),
 * octet-aligned [1] IMPLICIT OCTET STRING, arbitrary [2] IMPLICIT BIT STRING.
 */
public class Asn1XerExternal_encoding extends Asn1Choice {
    public static final byte _SINGLE_ASN1_TYPE = 1;
    public static final byte _OCTET_ALIGNED = 2;
    public static final byte _ARBITRARY = 3;

    private static final String[] NAMES = {"single-ASN1-type", "octet-aligned", "arbitrary"};

    @Override
    public String getElemName() {
        return choiceID >= 1 && choiceID <= 3 ? NAMES[choiceID - 1] : "UNDEFINED";
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int implicitLen) throws Asn1Exception, IOException {
        Asn1Tag tag = buf.peekTag();
        if (tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, 0)) {
            int len = matchTag(buf, tag);
            Asn1OpenType open = new Asn1OpenType();
            open.decode(buf, true, 0);
            if (len == INDEFINITE_LENGTH) {
                matchTag(buf, Asn1Tag.EOC);
            }
            setElement(_SINGLE_ASN1_TYPE, open);
        } else if (tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 1)) {
            setElement(_OCTET_ALIGNED, new Asn1OctetString());
            element.decode(buf, false, matchTag(buf, tag));
        } else if (tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, 2)) {
            setElement(_ARBITRARY, new Asn1BitString());
            element.decode(buf, false, matchTag(buf, tag));
        } else {
            throw new Asn1InvalidChoiceOptionException(buf, tag);
        }
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buf, boolean explicit) throws Asn1Exception {
        if (choiceID < 1 || choiceID > 3) {
            throw new Asn1InvalidChoiceOptionException();
        }
        int len = element.encode(buf, choiceID == _SINGLE_ASN1_TYPE);
        short form = choiceID == _SINGLE_ASN1_TYPE ? Asn1Tag.CONS : Asn1Tag.PRIM;
        return len + buf.encodeTagAndLength(Asn1Tag.CTXT, form, choiceID - 1, len);
    }

    /** PER: the alternative's index in 2 bits, then its octets (or, for arbitrary, its bits). */
    public void decode(Asn1PerDecodeBuffer buf) throws Asn1Exception {
        int index = (int) buf.decodeBits(2);
        if (index == 0) {
            Asn1OpenType open = new Asn1OpenType();
            open.value = buf.decodeOctets();
            setElement(_SINGLE_ASN1_TYPE, open);
        } else if (index == 1) {
            setElement(_OCTET_ALIGNED, new Asn1OctetString(buf.decodeOctets()));
        } else if (index == 2) {
            Asn1BitString bits = new Asn1BitString();
            bits.numbits = buf.decodeLength();
            bits.value = new byte[(bits.numbits + 7) / 8];
            for (int i = 0; i < bits.numbits; i++) {
                bits.value[i >> 3] |= (byte) (buf.decodeBits(1) << (7 - (i & 7)));
            }
            setElement(_ARBITRARY, bits);
        } else {
            throw new Asn1InvalidChoiceOptionException();
        }
    }

    public void encode(Asn1PerEncodeBuffer buf) throws Asn1Exception {
        if (choiceID < 1 || choiceID > 3) {
            throw new Asn1InvalidChoiceOptionException();
        }
        buf.encodeBits(choiceID - 1, 2);
        if (choiceID == _ARBITRARY) {
            Asn1BitString bits = (Asn1BitString) element;
            buf.encodeLength(bits.numbits);
            for (int i = 0; i < bits.numbits; i++) {
                buf.encodeBits(bits.value[i >> 3] >> (7 - (i & 7)), 1);
            }
        } else {
            buf.encodeOctets(choiceID == _SINGLE_ASN1_TYPE ? ((Asn1OpenType) element).value
                    : ((Asn1OctetString) element).value);
        }
    }

    /** XER text of the alternative: hex octets, or for arbitrary a string of 0 and 1. */
    private String text() {
        if (choiceID == _ARBITRARY) {
            Asn1BitString bits = (Asn1BitString) element;
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < bits.numbits; i++) {
                sb.append(bits.value[i >> 3] >> (7 - (i & 7)) & 1);
            }
            return sb.toString();
        }
        return HexFormat.of().withUpperCase().formatHex(choiceID == _SINGLE_ASN1_TYPE
                ? ((Asn1OpenType) element).value : ((Asn1OctetString) element).value);
    }

    @Override
    public void encode(Asn1XerEncoder enc, String elemName) throws Asn1Exception, IOException {
        if (choiceID < 1 || choiceID > 3) {
            throw new Asn1InvalidChoiceOptionException();
        }
        enc.encodeStartElement(elemName);
        enc.incrLevel();
        enc.encodeStartElement(getElemName());
        enc.encodeData(text());
        enc.encodeEndElement(getElemName());
        enc.decrLevel();
        enc.encodeEndElement(elemName);
    }

    @Override
    public void print(PrintStream ps, String varName, int level) {
        indent(ps, level);
        ps.println(varName + " {");
        indent(ps, level + 1);
        ps.println(getElemName() + " = " + text());
        indent(ps, level);
        ps.println("}");
    }

    /** Handler for the alternative's element inside the encoding element (level 1 here). */
    public Asn1XerSaxHandler getSaxHandler() {
        return new Asn1XerSaxHandler() {
            private final StringBuilder text = new StringBuilder();

            @Override
            public void startElement(String uri, String sName, String qName, Attributes attrs) throws SAXException {
                if (mLevel == 1) {
                    mCurrElemID = java.util.Arrays.asList(NAMES).indexOf(sName) + 1;
                    if (mCurrElemID == 0) {
                        throw new SAXException("unexpected tag: " + sName);
                    }
                    text.setLength(0);
                }
                mLevel++;
            }

            @Override
            public void characters(char[] ch, int start, int length) {
                if (mLevel == 2) {
                    text.append(ch, start, length);
                }
            }

            @Override
            public void endElement(String uri, String sName, String qName) throws SAXException {
                if (--mLevel != 1) {
                    return;
                }
                String t = text.toString().trim();
                try {
                    if (mCurrElemID == _ARBITRARY) {
                        Asn1BitString bits = new Asn1BitString();
                        bits.numbits = t.length();
                        bits.value = new byte[(t.length() + 7) / 8];
                        for (int i = 0; i < t.length(); i++) {
                            if (t.charAt(i) != '0' && t.charAt(i) != '1') {
                                throw new SAXException("bad bit: " + t.charAt(i));
                            }
                            bits.value[i >> 3] |= (byte) ((t.charAt(i) - '0') << (7 - (i & 7)));
                        }
                        setElement(_ARBITRARY, bits);
                    } else if (mCurrElemID == _OCTET_ALIGNED) {
                        setElement(_OCTET_ALIGNED, new Asn1OctetString(HexFormat.of().parseHex(t)));
                    } else {
                        Asn1OpenType open = new Asn1OpenType();
                        open.value = HexFormat.of().parseHex(t);
                        setElement(_SINGLE_ASN1_TYPE, open);
                    }
                } catch (IllegalArgumentException e) {
                    throw new SAXException("bad hex: " + t);
                }
            }
        };
    }
}
