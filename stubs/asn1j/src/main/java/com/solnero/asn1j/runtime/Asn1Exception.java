// Stand-in for the Asn1Exception of the ASN.1 runtime com.solnero.asn1j.runtime, written from its callers.
package com.solnero.asn1j.runtime;

/** Base of all encode/decode errors. */
public class Asn1Exception extends Exception {
    public Asn1Exception(String message) {
        super(message);
    }
}
