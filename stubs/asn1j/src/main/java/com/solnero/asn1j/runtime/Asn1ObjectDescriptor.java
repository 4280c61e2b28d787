// Stand-in for the Asn1ObjectDescriptor of the ASN.1 runtime com.solnero.asn1j.runtime, written from its callers.
package com.solnero.asn1j.runtime;

/** ObjectDescriptor: universal tag 7, ISO-8859-1 octets. */
public class Asn1ObjectDescriptor extends Asn1CharString {
    public Asn1ObjectDescriptor() {
        super(7, "ISO-8859-1", null);
    }

    public Asn1ObjectDescriptor(String value) {
        super(7, "ISO-8859-1", value);
    }
}
