// Stand-in for the Asn1PrintableString of the ASN.1 runtime com.solnero.asn1j.runtime, written from its callers.
package com.solnero.asn1j.runtime;

/** PrintableString: universal tag 19, US-ASCII octets. */
public class Asn1PrintableString extends Asn1CharString {
    public Asn1PrintableString() {
        super(19, "US-ASCII", null);
    }

    public Asn1PrintableString(String value) {
        super(19, "US-ASCII", value);
    }
}
