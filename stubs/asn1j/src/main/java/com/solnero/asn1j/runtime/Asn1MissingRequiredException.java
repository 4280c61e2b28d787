// Stand-in for the Asn1MissingRequiredException of the ASN.1 runtime com.solnero.asn1j.runtime.
package com.solnero.asn1j.runtime;

/** A required element of a SEQUENCE is absent (decode) or null (encode). */
public class Asn1MissingRequiredException extends Asn1Exception {
    public Asn1MissingRequiredException(Asn1BerDecodeBuffer buf) {
        super("missing required element at offset " + buf.getByteCount());
    }

    public Asn1MissingRequiredException(String name) {
        super("missing required element " + name);
    }
}
