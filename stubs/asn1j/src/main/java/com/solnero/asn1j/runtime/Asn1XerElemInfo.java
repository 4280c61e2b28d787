// Stand-in for the Asn1XerElemInfo of the ASN.1 runtime com.solnero.asn1j.runtime.
package com.solnero.asn1j.runtime;

/** Name of a SEQUENCE element in XER and whether it is optional. */
public class Asn1XerElemInfo {
    private final String name;
    private final boolean optional;

    public Asn1XerElemInfo(String name, boolean optional) {
        this.name = name;
        this.optional = optional;
    }

    public boolean equals(String elemName) {
        return name.equals(elemName);
    }

    public boolean isOptional() {
        return optional;
    }
}
