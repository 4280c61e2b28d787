// Stand-in for the Asn1ConsVioException of the ASN.1 runtime com.solnero.asn1j.runtime.
package com.solnero.asn1j.runtime;

/** A value breaks a size or range constraint. */
public class Asn1ConsVioException extends Asn1Exception {
    public Asn1ConsVioException(String name, int value) {
        super("constraint violation: " + name + " = " + value);
    }
}
