// Stand-in for the Asn1ObjectIdentifier of the ASN.1 runtime com.solnero.asn1j.runtime, written from its callers.
package com.solnero.asn1j.runtime;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * OBJECT IDENTIFIER: the first two arcs as one subidentifier 40 * a + b, each subidentifier in
 * base 128, high bit set on all but its last octet.
 */
public class Asn1ObjectIdentifier extends Asn1Primitive {
    public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.UNIV, Asn1Tag.PRIM, 6);

    public int[] value;

    public Asn1ObjectIdentifier() {
    }

    public Asn1ObjectIdentifier(int[] value) {
        this.value = value;
    }

    @Override
    Asn1Tag tag() {
        return TAG;
    }

    @Override
    byte[] contents() throws Asn1Exception {
        if (value == null || value.length < 2 || value[0] < 0 || value[0] > 2 || value[1] < 0
                || value[0] < 2 && value[1] >= 40) {
            throw new Asn1Exception("invalid OBJECT IDENTIFIER " + this);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 1; i < value.length; i++) {
            long sub = i == 1 ? value[0] * 40L + value[1] : value[i];
            if (sub < 0) {
                throw new Asn1Exception("negative arc in OBJECT IDENTIFIER " + this);
            }
            int shift = 0;
            while (sub >>> (shift + 7) != 0) {
                shift += 7;
            }
            for (; shift > 0; shift -= 7) {
                out.write((int) (sub >>> shift) & 0x7F | 0x80);
            }
            out.write((int) sub & 0x7F);
        }
        return out.toByteArray();
    }

    @Override
    void contents(byte[] octets) throws Asn1Exception {
        int[] arcs = new int[octets.length + 1];
        int n = 0;
        long sub = 0;
        for (int i = 0; i < octets.length; i++) {
            sub = (sub << 7) | (octets[i] & 0x7F);
            if (sub > Integer.MAX_VALUE + 80L) {
                throw new Asn1Exception("OBJECT IDENTIFIER arc too large");
            }
            if ((octets[i] & 0x80) != 0) {
                continue;
            }
            if (n == 0) {
                int first = sub < 80 ? (int) sub / 40 : 2;
                arcs[n++] = first;
                sub -= first * 40L;
            }
            arcs[n++] = (int) sub;
            sub = 0;
        }
        if (n == 0 || (octets[octets.length - 1] & 0x80) != 0) {
            throw new Asn1Exception("truncated OBJECT IDENTIFIER");
        }
        value = Arrays.copyOf(arcs, n);
    }

    public void decodeXER(String text, String attrs) throws Asn1Exception {
        try {
            value = Arrays.stream(text.trim().split("\\.")).mapToInt(Integer::parseInt).toArray();
        } catch (NumberFormatException e) {
            throw new Asn1Exception("bad OBJECT IDENTIFIER text: " + text);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Asn1ObjectIdentifier && Arrays.equals(value, ((Asn1ObjectIdentifier) o).value);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(value);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; value != null && i < value.length; i++) {
            sb.append(i == 0 ? "" : ".").append(value[i]);
        }
        return sb.toString();
    }
}
