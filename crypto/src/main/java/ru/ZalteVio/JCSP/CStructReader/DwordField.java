/*
 * IntField under another name: the same four-byte little-endian value.
 */
package ru.ZalteVio.JCSP.CStructReader;

/**
 * A C DWORD.
 */
public class DwordField extends IntField {

    public DwordField() {
    }

    public DwordField(int value) {
        super(value);
    }
}
