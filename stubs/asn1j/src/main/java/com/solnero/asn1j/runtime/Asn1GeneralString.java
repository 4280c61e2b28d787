// Stand-in for the Asn1GeneralString of the ASN.1 runtime com.solnero.asn1j.runtime.
package com.solnero.asn1j.runtime;

/** GeneralString: universal tag 27, ISO-8859-1 octets. */
public class Asn1GeneralString extends Asn1CharString {
    public Asn1GeneralString() {
        super(27, "ISO-8859-1", null);
    }
}
