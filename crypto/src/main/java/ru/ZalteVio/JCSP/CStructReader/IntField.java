/*
 * Four-byte field on AbstractIntField: read decodes little-endian bytes into value and sets the
 * loaded and end flags, and write encodes value the same way.
 */
package ru.ZalteVio.JCSP.CStructReader;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * A 32-bit little-endian integer.
 */
public class IntField extends AbstractIntField {

    public IntField() {
    }

    public IntField(int value) {
        super(value);
    }

    @Override
    public void setAlignment(int alignment) {
        // a 4-byte field is aligned on any boundary the structs use
    }

    @Override
    public void read(InputStream storage) throws StructException {
        byte[] b = new byte[4];
        readFully(storage, b);
        // Bytes {0xFF, 0xFF, 0xFF, 0xFF} decode to 4294967295, which the int cast turns into -1.
        value = (int) fromLittleEndian(b);
        setEof(atEnd(storage));
        setLoaded(true);
    }

    @Override
    public void write(OutputStream output) throws StructException {
        writeBytes(output, toLittleEndian(value, 4));
    }

    @Override
    public int getSize() {
        return 4;
    }
}
