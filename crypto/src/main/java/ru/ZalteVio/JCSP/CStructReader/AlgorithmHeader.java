/*
 * Reads and writes one type-code byte that precedes an algorithm key body, keeping loaded and
 * end-of-stream flags like the other field classes.
 */
package ru.ZalteVio.JCSP.CStructReader;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Type code in front of an algorithm key body.
 */
public class AlgorithmHeader extends AbstractStruct {

    public byte value;
    private boolean loaded;
    private boolean eof;

    public AlgorithmHeader() {
    }

    public AlgorithmHeader(byte value) {
        this.value = value;
        this.loaded = true;
    }

    public void setValue(byte value) {
        this.value = value;
    }

    /**
     * A single byte needs no alignment, so this does nothing.
     */
    @Override
    public void setAlignment(int alignment) {
    }

    @Override
    public void read(InputStream storage) throws StructException {
        byte[] b = new byte[1];
        readFully(storage, b);
        value = (byte) fromLittleEndian(b);
        // eof is true when available() reports no bytes left after this byte.
        eof = atEnd(storage);
        loaded = true;
    }

    @Override
    public void write(OutputStream output) throws StructException {
        // toLittleEndian with size 1 keeps only the low byte of value.
        writeBytes(output, toLittleEndian(value, 1));
    }

    @Override
    public int getSize() {
        return 1;
    }

    @Override
    public boolean isEof() {
        return eof;
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void reset() {
        value = 0;
        loaded = false;
        eof = false;
    }
}
