// Stand-in for the Asn1InvalidChoiceOptionException of the ASN.1 runtime com.solnero.asn1j.runtime.
package com.solnero.asn1j.runtime;

/** A CHOICE got a tag none of its alternatives has (decode), or no alternative is set (encode). */
public class Asn1InvalidChoiceOptionException extends Asn1Exception {
    public Asn1InvalidChoiceOptionException() {
        super("invalid CHOICE option");
    }

    public Asn1InvalidChoiceOptionException(Asn1BerDecodeBuffer buf, Asn1Tag tag) {
        super("invalid CHOICE option " + tag + " at offset " + buf.getByteCount());
    }
}
