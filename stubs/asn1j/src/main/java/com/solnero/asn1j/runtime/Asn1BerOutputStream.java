// Stand-in for the Asn1BerOutputStream of the ASN.1 runtime com.solnero.asn1j.runtime.
package com.solnero.asn1j.runtime;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Forward BER writer: constructed values use an indefinite length closed by an end-of-contents. */
public class Asn1BerOutputStream extends FilterOutputStream {
    public Asn1BerOutputStream(OutputStream out) {
        super(out);
    }

    public void encodeTagAndIndefLen(Asn1Tag tag) throws IOException {
        Asn1BerEncodeBuffer b = new Asn1BerEncodeBuffer();
        b.copy(0x80);
        b.encodeTag(tag);
        b.write(out);
    }

    public void encodeEOC() throws IOException {
        out.write(new byte[2]);
    }
}
