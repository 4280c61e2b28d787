/*
 * Base for opaque key blobs. It owns the KeyBlobHeader, passes alignment to it, reads it and
 * rejects any type other than 9, and writes it only when isLoaded is true. Subclasses add their
 * own fields after calling super in read, write and reset.
 */
package ru.ZalteVio.JCSP.CStructReader;

import java.io.InputStream;
import java.io.OutputStream;

public abstract class OpaqueKeyBlobBase extends BinaryStruct {

    public static final String ERROR_PREFIX = "Wrong OpaqueKeyBlob: ";

    public static final int SIZE_SMALL = 4;
    public static final int SIZE_LARGE = 8;

    boolean endReached = false;
    boolean initialized = false;

    public KeyBlobHeader header;

    OpaqueKeyBlobBase(int algorithm, int parameter) {
        // header of blob type 9
        this.header = new KeyBlobHeader((byte) 9, (short) 0, algorithm, parameter);
    }

    OpaqueKeyBlobBase() {
        this.header = new KeyBlobHeader();
    }

    @Override
    public void setAlignment(int alignment) {
        this.header.setAlignment(alignment);
    }

    @Override
    public void read(InputStream storage) throws StructException {
        this.header.read(storage);
        // The header is fully read before the type check, so a rejected blob has still consumed
        // its header bytes.
        if (this.header.typeInfo.first.type != 9) {
            throw new StructException(ERROR_PREFIX.concat("Wrong type"));
        }
    }

    @Override
    public void write(OutputStream output) throws StructException {
        if (this.isLoaded()) {
            this.header.write(output);
        }
    }

    @Override
    public int getSize() {
        return this.header.getSize();
    }

    @Override
    public void reset() {
        this.header.reset();
    }
}
