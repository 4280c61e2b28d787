// Stand-in for the Asn1T61String of the ASN.1 runtime com.solnero.asn1j.runtime, written from its callers.
package com.solnero.asn1j.runtime;

/** TeletexString (T61String): universal tag 20, ISO-8859-1 octets. */
public class Asn1T61String extends Asn1CharString {
    public Asn1T61String() {
        super(20, "ISO-8859-1", null);
    }

    public Asn1T61String(String value) {
        super(20, "ISO-8859-1", value);
    }
}
