// Stand-in for the Asn1DerEncodeBuffer of the ASN.1 runtime com.solnero.asn1j.runtime.
package com.solnero.asn1j.runtime;

/**
 * Encode buffer for DER. Every type here already writes definite, minimal lengths; the SET OF
 * types sort their element encodings themselves.
 */
public class Asn1DerEncodeBuffer extends Asn1BerEncodeBuffer {
    public Asn1DerEncodeBuffer() {
    }
}
