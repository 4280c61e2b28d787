// Stand-in for the Asn1Tag of the ASN.1 runtime com.solnero.asn1j.runtime, written from its callers.
package com.solnero.asn1j.runtime;

/** A BER tag: class (UNIV/APPL/CTXT/PRIV bits), form (PRIM/CONS bit) and number. */
public class Asn1Tag {
    public static final short UNIV = 0x00;
    public static final short APPL = 0x40;
    public static final short CTXT = 0x80;
    public static final short PRIM = 0x00;
    public static final short CONS = 0x20;

    public static final Asn1Tag EOC = new Asn1Tag(UNIV, PRIM, 0);
    public static final Asn1Tag SEQUENCE = new Asn1Tag(UNIV, CONS, 16);
    public static final Asn1Tag SET = new Asn1Tag(UNIV, CONS, 17);

    public short mClass;
    public short mForm;
    public int mIDCode;

    public Asn1Tag() {
    }

    public Asn1Tag(short tagClass, short form, int idCode) {
        mClass = tagClass;
        mForm = form;
        mIDCode = idCode;
    }

    public boolean equals(short tagClass, short form, int idCode) {
        return mClass == tagClass && mForm == form && mIDCode == idCode;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Asn1Tag && equals(((Asn1Tag) o).mClass, ((Asn1Tag) o).mForm, ((Asn1Tag) o).mIDCode);
    }

    @Override
    public int hashCode() {
        return (mClass | mForm) << 24 ^ mIDCode;
    }

    @Override
    public String toString() {
        String[] cls = {"UNIVERSAL", "APPLICATION", "CONTEXT", "PRIVATE"};
        return "[" + cls[mClass >> 6] + " " + mIDCode + (mForm == CONS ? " CONS]" : " PRIM]");
    }
}
