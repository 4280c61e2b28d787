// Stand-in for the Asn1UniversalString of the ASN.1 runtime com.solnero.asn1j.runtime, written from its callers.
package com.solnero.asn1j.runtime;

/** UniversalString: universal tag 28, UTF-32BE octets. */
public class Asn1UniversalString extends Asn1CharString {
    public Asn1UniversalString() {
        super(28, "UTF-32BE", null);
    }

    public Asn1UniversalString(String value) {
        super(28, "UTF-32BE", value);
    }
}
