// Stand-in for the Asn1UTCTime of the ASN.1 runtime com.solnero.asn1j.runtime, written from its callers.
package com.solnero.asn1j.runtime;

/** UTCTime: universal tag 23, the time as its ASCII text (YYMMDDhhmm[ss]Z). */
public class Asn1UTCTime extends Asn1CharString {
    /** useDerRules: the text is written as given, with or without it. */
    public Asn1UTCTime(boolean useDerRules) {
        super(23, "US-ASCII", null);
    }

    public Asn1UTCTime(String value) {
        super(23, "US-ASCII", value);
    }
}
