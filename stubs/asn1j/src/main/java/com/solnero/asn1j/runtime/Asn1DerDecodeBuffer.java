// Stand-in for the Asn1DerDecodeBuffer of the ASN.1 runtime com.solnero.asn1j.runtime.
package com.solnero.asn1j.runtime;

import java.io.IOException;
import java.io.InputStream;

/** A decode buffer for DER input: as BER, but an indefinite length is refused. */
public class Asn1DerDecodeBuffer extends Asn1BerDecodeBuffer {
    public Asn1DerDecodeBuffer(InputStream in) {
        super(in);
    }

    @Override
    int decodeLength(Asn1Tag tag) throws Asn1Exception, IOException {
        int len = super.decodeLength(tag);
        if (len == Asn1Type.INDEFINITE_LENGTH) {
            throw new Asn1Exception("indefinite length is not DER");
        }
        return len;
    }
}
