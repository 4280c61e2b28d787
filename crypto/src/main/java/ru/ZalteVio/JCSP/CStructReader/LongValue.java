/*
 * Four-byte little-endian field held in a long, so it reads as unsigned, with loaded and
 * end-of-stream flags.
 */
package ru.ZalteVio.JCSP.CStructReader;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * A C long (32 bits, little-endian).
 */
public class LongValue extends AbstractStruct {

    public long value;
    private boolean loaded;
    private boolean eof;

    public LongValue() {
    }

    public LongValue(long value) {
        this.value = value;
        this.loaded = true;
    }

    public void setValue(long value) {
        this.value = value;
    }

    @Override
    public void setAlignment(int alignment) {
    }

    @Override
    public void read(InputStream storage) throws StructException {
        byte[] b = new byte[4];
        readFully(storage, b);
        // The masked bytes keep the result in 0..4294967295: {0xFF, 0xFF, 0xFF, 0xFF} gives
        // 4294967295, not -1.
        value = fromLittleEndian(b);
        eof = atEnd(storage);
        loaded = true;
    }

    @Override
    public void write(OutputStream output) throws StructException {
        // Only the low four bytes are written, so 0x100000001 goes out as {1, 0, 0, 0}.
        writeBytes(output, toLittleEndian(value, 4));
    }

    @Override
    public int getSize() {
        // The size is the four stream bytes, not the width of the long.
        return 4;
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
