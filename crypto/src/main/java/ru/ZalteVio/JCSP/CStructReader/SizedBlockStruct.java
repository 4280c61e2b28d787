/*
 * Holds one byte field that must be 4 or 8 bytes long and exposes it as a SizedValue. Built from
 * an array it is loaded immediately. Built from a length it stays empty until read, which also
 * notes whether the stream is exhausted.
 */
package ru.ZalteVio.JCSP.CStructReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SizedBlockStruct implements SizedValue {

    public static final int SIZE_SMALL = 4;
    public static final int SIZE_LARGE = 8;

    private boolean initialized = false;
    private boolean endReached = false;

    public ByteArrayField value;


    public SizedBlockStruct(byte[] value) {
        // Any other length, 5 or 0 for example, throws IllegalArgumentException; a null array
        // throws NullPointerException.
        if (value.length != SIZE_SMALL && value.length != SIZE_LARGE) {
            throw new IllegalArgumentException();
        }
        this.value = new ByteArrayField(value);
        this.initialized = true;
    }

    public SizedBlockStruct(int length) {
        if (length != SIZE_SMALL && length != SIZE_LARGE) {
            throw new IllegalArgumentException();
        }
        this.value = new ByteArrayField(length);
    }


    @Override
    public int getValue() {
        // The integer comes from the byte field's own getValue.
        return this.value.getValue();
    }

    @Override
    public void setAlignment(int alignment) {
        this.value.setAlignment(alignment);
    }

    @Override
    public void read(InputStream storage) throws StructException {
        this.value.read(storage);
        try {
            if (storage.available() == 0) {
                this.endReached = true;
            }
            // initialized is set after the available() probe, so an IOException there leaves it
            // false.
            this.initialized = true;
        }
        catch (IOException e) {
            throw new StructException(e);
        }
    }

    @Override
    public void write(OutputStream output) throws StructException {
        if (this.isLoaded()) {
            this.value.write(output);
        }
    }

    @Override
    public int getSize() {
        return this.value.getSize();
    }

    @Override
    public boolean isEof() {
        return this.endReached;
    }

    @Override
    public boolean isLoaded() {
        return this.initialized;
    }

    @Override
    public void reset() {
        // After reset, write emits nothing until the next successful read.
        this.value.reset();
        this.endReached = false;
        this.initialized = false;
    }
}
