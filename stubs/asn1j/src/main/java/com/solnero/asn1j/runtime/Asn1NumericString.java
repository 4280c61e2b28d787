// Stand-in for the Asn1NumericString of the ASN.1 runtime com.solnero.asn1j.runtime, written from its callers.
package com.solnero.asn1j.runtime;

/** NumericString: universal tag 18, US-ASCII octets. */
public class Asn1NumericString extends Asn1CharString {
    public Asn1NumericString() {
        super(18, "US-ASCII", null);
    }

    public Asn1NumericString(String value) {
        super(18, "US-ASCII", value);
    }
}
