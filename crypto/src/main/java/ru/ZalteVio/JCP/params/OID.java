/*
 * Holds an object identifier as an int array of arcs, built from an array, from dotted text or
 * from zero-terminated ASCII bytes. Equality and hashing use the arc contents, and toString
 * rebuilds the dotted form.
 */
package ru.ZalteVio.JCP.params;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * An object identifier: its arcs.
 */
public class OID {

    public final int[] value;

    public OID(int[] value) {
        this.value = value.clone();
    }

    /**
     * From dotted text, e.g. "1.2.643.7.1.1.1.1".
     */
    public OID(String dotted) {
        // The text is trimmed and split on literal dots; an empty or non-numeric arc, as in
        // "1..2", makes parseInt throw NumberFormatException.
        String[] parts = dotted.trim().split("\\.");
        value = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            value[i] = Integer.parseInt(parts[i]);
        }
    }

    /**
     * From zero-terminated dotted text as the CSP returns it.
     */
    public static OID fromByteZ(byte[] bytes) {
        // Scanning stops at the first zero byte or the array end, so {'1','.','2',0,'x'} gives
        // 1.2.
        int n = 0;
        while (n < bytes.length && bytes[n] != 0) {
            n++;
        }
        return new OID(new String(bytes, 0, n, StandardCharsets.US_ASCII));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof OID && Arrays.equals(value, ((OID) o).value);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(value);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Arcs are joined with dots, e.g. {1,2,643} gives "1.2.643".
        for (int i = 0; i < value.length; i++) {
            if (i > 0) {
                sb.append('.');
            }
            sb.append(value[i]);
        }
        return sb.toString();
    }
}
