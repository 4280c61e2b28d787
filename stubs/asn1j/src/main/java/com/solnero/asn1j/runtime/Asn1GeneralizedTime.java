// Stand-in for the Asn1GeneralizedTime of the ASN.1 runtime com.solnero.asn1j.runtime, written from its callers.
package com.solnero.asn1j.runtime;

/** GeneralizedTime: universal tag 24, the time as its ASCII text (YYYYMMDDhhmmss[.f]Z). */
public class Asn1GeneralizedTime extends Asn1CharString {
    /** useDerRules: the text is written as given, with or without it. */
    public Asn1GeneralizedTime(boolean useDerRules) {
        super(24, "US-ASCII", null);
    }

    public Asn1GeneralizedTime(String value) {
        super(24, "US-ASCII", value);
    }
}
