/*
 * Reads and writes a type-1 key blob: a KeyBlobHeader followed by a data byte field. The only
 * constructor builds the header from fixed constants plus the algorithm and parameter, and marks
 * the struct loaded. read refills the header and data and accepts them only when the header type
 * is 1.
 */
package ru.ZalteVio.JCSP.CStructReader;

import java.io.InputStream;
import java.io.OutputStream;

public class SimpleKeyBlobStruct extends BinaryStruct {

    public static final String ERROR_PREFIX = "Wrong SimpleKeyBlob: ";

    private boolean endReached = false;
    private boolean initialized = false;

    public KeyBlobHeader header;
    public ByteArrayField data;

    public SimpleKeyBlobStruct(int algorithm, int parameter, byte[] data) {
        // header of blob type 1
        this.header = new KeyBlobHeader((byte) 1, (byte) 33, 927617535, (short) 0, algorithm, parameter);
        // The caller's array is wrapped without any length check.
        this.data = new ByteArrayField(data);
        this.initialized = true;
    }

    @Override
    public void setAlignment(int alignment) {
        this.header.setAlignment(alignment);
        this.data.setAlignment(alignment);
    }

    @Override
    public void read(InputStream storage) throws StructException {
        this.header.read(storage);
        this.data.read(storage);
        // The type is checked after the data field is read. A rejected blob has therefore consumed
        // both header and data, and initialized stays false.
        if (this.header.typeInfo.first.type != 1) {
            throw new StructException(ERROR_PREFIX.concat("Wrong type"));
        }
        this.initialized = true;
    }

    @Override
    public void write(OutputStream output) throws StructException {
        if (this.initialized) {
            this.header.write(output);
            this.data.write(output);
        }
    }

    @Override
    public int getSize() {
        return this.header.getSize();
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
        this.header.reset();
        this.data.reset();
        this.endReached = false;
        this.initialized = false;
    }
}
