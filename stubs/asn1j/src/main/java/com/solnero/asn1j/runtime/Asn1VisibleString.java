// Stand-in for the Asn1VisibleString of the ASN.1 runtime com.solnero.asn1j.runtime.
package com.solnero.asn1j.runtime;

/** VisibleString: universal tag 26, US-ASCII octets. */
public class Asn1VisibleString extends Asn1CharString {
    public Asn1VisibleString() {
        super(26, "US-ASCII", null);
    }
}
