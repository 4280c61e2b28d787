// Stand-in for the Asn1IA5String of the ASN.1 runtime com.solnero.asn1j.runtime, written from its callers.
package com.solnero.asn1j.runtime;

/** IA5String: universal tag 22, US-ASCII octets. */
public class Asn1IA5String extends Asn1CharString {
    public Asn1IA5String() {
        super(22, "US-ASCII", null);
    }

    public Asn1IA5String(String value) {
        super(22, "US-ASCII", value);
    }
}
