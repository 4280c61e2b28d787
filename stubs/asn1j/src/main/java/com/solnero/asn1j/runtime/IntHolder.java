// Stand-in for the IntHolder of the ASN.1 runtime com.solnero.asn1j.runtime.
package com.solnero.asn1j.runtime;

/** Out-parameter for an element length. */
public class IntHolder {
    public int value;
}
