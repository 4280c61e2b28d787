// Stand-in for the Asn1UTF8String of the ASN.1 runtime com.solnero.asn1j.runtime, written from its callers.
package com.solnero.asn1j.runtime;

/** UTF8String: universal tag 12, UTF-8 octets. */
public class Asn1UTF8String extends Asn1CharString {
    public Asn1UTF8String() {
        super(12, "UTF-8", null);
    }

    public Asn1UTF8String(String value) {
        super(12, "UTF-8", value);
    }
}
