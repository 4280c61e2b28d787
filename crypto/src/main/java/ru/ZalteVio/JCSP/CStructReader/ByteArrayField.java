/*
 * Holds a raw byte block: with a length set, read takes exactly that many bytes; with the length
 * left at -1, read takes all that available() reports. getValue reads the first four bytes as a
 * little-endian int, and reset zeroes the old contents before dropping them.
 */
package ru.ZalteVio.JCSP.CStructReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Raw bytes. Made without a length, read takes everything left in the stream.
 */
public class ByteArrayField extends AbstractStruct {

    public byte[] data;
    private int length = -1;
    private boolean loaded;
    private boolean eof;

    public ByteArrayField() {
    }

    public ByteArrayField(int length) {
        this.length = length;
    }

    public ByteArrayField(byte[] data) {
        this.data = data;
        this.length = data.length;
        this.loaded = true;
    }

    public void setLength(int length) {
        this.length = length;
    }

    /**
     * The first four bytes as a little-endian integer (0 when there are fewer).
     */
    public int getValue() {
        if (data == null || data.length < 4) {
            return 0;
        }
        byte[] b = new byte[4];
        System.arraycopy(data, 0, b, 0, 4);
        // Bytes {0x01, 0x00, 0x00, 0x00, 0x05} give 1; only the first four count.
        return (int) fromLittleEndian(b);
    }

    public void invertByteOrder() {
        // Reverses data in place, so {1, 2, 3} becomes {3, 2, 1}; data must be set first.
        for (int i = 0, j = data.length - 1; i < j; i++, j--) {
            byte t = data[i];
            data[i] = data[j];
            data[j] = t;
        }
    }

    @Override
    public void setAlignment(int alignment) {
    }

    @Override
    public void read(InputStream storage) throws StructException {
        int n = length;
        if (n < 0) {
            try {
                // With no length, the size is whatever available() reports at this moment; 0 gives
                // an empty array.
                n = storage.available();
            } catch (IOException e) {
                throw new StructException(e);
            }
        }
        data = new byte[n];
        readFully(storage, data);
        eof = atEnd(storage);
        loaded = true;
    }

    @Override
    public void write(OutputStream output) throws StructException {
        if (data != null) {
            writeBytes(output, data);
        }
    }

    @Override
    public int getSize() {
        // Before any data is held, the set length stands for the size, and the unset -1 counts as
        // 0.
        return data != null ? data.length : Math.max(length, 0);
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
        if (data != null) {
            // Overwrites the old bytes before the reference is dropped, so an array that held key
            // material is left zeroed.
            java.util.Arrays.fill(data, (byte) 0);
        }
        data = null;
        loaded = false;
        eof = false;
    }
}
