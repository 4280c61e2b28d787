/*
 * Wraps one dword as a key body whose type code is 1; reading and writing go through the
 * DwordField, and its end-of-stream flag becomes this struct's.
 */
package ru.ZalteVio.JCSP.CStructReader;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * A key body of one dword, type code 1.
 */
public class SimpleKeyData extends AbstractFieldStruct {

    public DwordField value;
    private boolean loaded, atEnd;

    public SimpleKeyData(int value) {
        this.value = new DwordField(value);
        loaded = true;
    }

    @Override
    public void setAlignment(int alignment) {
        value.setAlignment(alignment);
    }

    @Override
    public void read(InputStream storage) throws StructException {
        value.read(storage);
        // Takes the end flag from the dword instead of checking the stream again.
        atEnd = value.isEof();
        loaded = true;
    }

    @Override
    public void write(OutputStream output) throws StructException {
        // The constructor sets loaded, so a new instance writes its four bytes at once.
        if (loaded) {
            value.write(output);
        }
    }

    @Override
    public int getSize() {
        return value.getSize();
    }

    @Override
    public boolean isEof() {
        return atEnd;
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void reset() {
        value.reset();
        loaded = false;
        atEnd = false;
    }

    @Override
    public byte getType() {
        return 1;
    }
}
