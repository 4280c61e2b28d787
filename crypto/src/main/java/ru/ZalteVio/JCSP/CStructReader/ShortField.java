/*
 * Two-byte little-endian field holding a signed short, with loaded and end-of-stream flags.
 */
package ru.ZalteVio.JCSP.CStructReader;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * A 16-bit little-endian field.
 */
public abstract class ShortField extends AbstractStruct {

    public short value;
    private boolean loaded;
    private boolean eof;

    public ShortField() {
    }

    public ShortField(short value) {
        this.value = value;
        this.loaded = true;
    }

    public void setValue(short value) {
        this.value = value;
    }

    @Override
    public void setAlignment(int alignment) {
    }

    @Override
    public void read(InputStream storage) throws StructException {
        byte[] b = new byte[2];
        readFully(storage, b);
        // {0xFF, 0x7F} gives 32767; {0x00, 0x80} decodes to 32768, which the cast turns into
        // -32768.
        value = (short) fromLittleEndian(b);
        eof = atEnd(storage);
        loaded = true;
    }

    @Override
    public void write(OutputStream output) throws StructException {
        // The short widens to long with its sign, but only the low two bytes are written: -1 gives
        // {0xFF, 0xFF}.
        writeBytes(output, toLittleEndian(value, 2));
    }

    @Override
    public int getSize() {
        return 2;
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
        // Brings back the empty-constructor state.
        value = 0;
        loaded = false;
        eof = false;
    }
}
