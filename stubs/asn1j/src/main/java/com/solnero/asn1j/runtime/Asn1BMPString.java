// Stand-in for the Asn1BMPString of the ASN.1 runtime com.solnero.asn1j.runtime, written from its callers.
package com.solnero.asn1j.runtime;

/** BMPString: universal tag 30, UTF-16BE octets. */
public class Asn1BMPString extends Asn1CharString {
    public Asn1BMPString() {
        super(30, "UTF-16BE", null);
    }

    public Asn1BMPString(String value) {
        super(30, "UTF-16BE", value);
    }
}
