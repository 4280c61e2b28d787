/*
 * Round-trips generated types through hex strings for the tests: enc writes a value with its own
 * tag and returns upper-case hex, and dec parses hex, ignoring spaces, into the given object and
 * returns that same object.
 */
package ru.ZalteVio.JCP.ASN;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Type;

import java.util.HexFormat;

/** Encode to / decode from hex, for the tests. */
final class Asn1Rules {
    private Asn1Rules() {
    }

    static String enc(Asn1Type value) throws Exception {
        Asn1BerEncodeBuffer buf = new Asn1BerEncodeBuffer();
        value.encode(buf, true);
        return HexFormat.of().withUpperCase().formatHex(buf.getMsgCopy());
    }

    static <T extends Asn1Type> T dec(T value, String hex) throws Exception {
        value.decode(new Asn1BerDecodeBuffer(HexFormat.of().parseHex(hex.replace(" ", ""))), true, 0);
        return value;
    }
}
