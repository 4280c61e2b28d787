// Stand-in for the Asn1OpenType of the ASN.1 runtime com.solnero.asn1j.runtime, written from its callers.
package com.solnero.asn1j.runtime;

import java.io.IOException;

/** An open type (ANY): value holds one complete encoded element, tag and length included. */
public class Asn1OpenType extends Asn1Type {
    public byte[] value;

    public Asn1OpenType() {
    }

    /** Takes the next whole element as it stands, whatever its tag. */
    @Override
    public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int implicitLen) throws Asn1Exception, IOException {
        int start = buf.getByteCount();
        skipElement(buf);
        value = buf.copyFrom(start);
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buf, boolean explicit) {
        buf.copy(value);
        return value.length;
    }
}
