// Stand-in for the Asn1SeqOrderException of the ASN.1 runtime com.solnero.asn1j.runtime.
package com.solnero.asn1j.runtime;

/** An element of a SEQUENCE arrived out of order or repeated. */
public class Asn1SeqOrderException extends Asn1Exception {
    public Asn1SeqOrderException() {
        super("SEQUENCE elements out of order");
    }
}
