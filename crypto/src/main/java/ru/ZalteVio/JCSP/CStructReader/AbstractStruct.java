/*
 * Base of the struct readers: each subclass reads its bytes from an InputStream, writes them back,
 * and reports its size, whether it was loaded, and whether the stream had no bytes left
 * afterwards. The static helpers do the byte work: readFully fills a buffer or fails, atEnd checks
 * available(), and the two converters map values to and from little-endian byte arrays.
 */
package ru.ZalteVio.JCSP.CStructReader;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * A C structure read from and written to a byte stream in little-endian order.
 */
public abstract class AbstractStruct {

    public abstract void setAlignment(int alignment);

    public abstract void read(InputStream storage) throws StructException;

    public abstract void write(OutputStream output) throws StructException;

    public abstract int getSize();

    public abstract boolean isEof();

    public abstract boolean isLoaded();

    public abstract void reset();

    /**
     * Type code written into the header in front of a struct body.
     */
    public byte getType() {
        return 0;
    }

    /**
     * Reads exactly buffer.length bytes.
     */
    static void readFully(InputStream storage, byte[] buffer) throws StructException {
        try {
            int off = 0;
            while (off < buffer.length) {
                // read may return fewer bytes than asked, so the loop continues from off; a
                // negative count means the stream ended early.
                int n = storage.read(buffer, off, buffer.length - off);
                if (n < 0) {
                    throw new StructException("Not enough data!");
                }
                off += n;
            }
        } catch (java.io.IOException e) {
            throw new StructException(e);
        }
    }

    static void writeBytes(OutputStream output, byte[] data) throws StructException {
        try {
            output.write(data);
        } catch (java.io.IOException e) {
            throw new StructException(e);
        }
    }

    static boolean atEnd(InputStream storage) throws StructException {
        try {
            return storage.available() == 0;
        } catch (java.io.IOException e) {
            throw new StructException(e);
        }
    }

    /**
     * Little-endian bytes of the low size bytes of value.
     */
    static byte[] toLittleEndian(long value, int size) {
        byte[] b = new byte[size];
        for (int i = 0; i < size; i++) {
            // Byte i takes bits 8i to 8i+7: value 0x0102 with size 2 gives {0x02, 0x01}.
            b[i] = (byte) (value >>> (8 * i));
        }
        return b;
    }

    static long fromLittleEndian(byte[] b) {
        long v = 0;
        for (int i = b.length - 1; i >= 0; i--) {
            // Walks from the last byte so it ends up highest; masking with 0xFF stops sign
            // extension, so {0x02, 0x01} gives 0x0102.
            v = (v << 8) | (b[i] & 0xFF);
        }
        return v;
    }
}
